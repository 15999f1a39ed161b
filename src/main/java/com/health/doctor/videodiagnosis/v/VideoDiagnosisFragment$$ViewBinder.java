/*
 * Finds the fragment's list, status view and empty-state views by ID in the given source, casts
 * them and stores them on the fragment. The returned InnerUnbinder keeps only the fragment, since
 * no click listener is wired here. Its unbind clears all five fields, and calling it a second time
 * throws.
 */
package com.health.doctor.videodiagnosis.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.b.R;

public class VideoDiagnosisFragment$$ViewBinder<T extends VideoDiagnosisFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    VideoDiagnosisFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming the quoted field if the ID is not in the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.pull_to_refresh_recycler_view, "field 'mPullToRefreshRecyclerView'");
    target.mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) finder.castView(view, R.id.pull_to_refresh_recycler_view, "field 'mPullToRefreshRecyclerView'");
    view = finder.findRequiredView(source, com.seldafen.R.id.page_status_view, "field 'mPageNullOrErrorView'");
    target.mPageNullOrErrorView = (PageNullOrErrorView) finder.castView(view, com.seldafen.R.id.page_status_view, "field 'mPageNullOrErrorView'");
    view = finder.findRequiredView(source, R.id.empty_view_include, "field 'mEmptyRootView'");
    target.mEmptyRootView = view;
    view = finder.findRequiredView(source, R.id.none_tv, "field 'mEmptyPromptTextView'");
    target.mEmptyPromptTextView = (TextView) finder.castView(view, R.id.none_tv, "field 'mEmptyPromptTextView'");
    view = finder.findRequiredView(source, R.id.none_iv, "field 'mEmptyPromptImageView'");
    target.mEmptyPromptImageView = (ImageView) finder.castView(view, R.id.none_iv, "field 'mEmptyPromptImageView'");
    return (Unbinder) unbinder;
  }

  /**
   * A subclass binder can override this to return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VideoDiagnosisFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the fields, so a null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only nulls the fields; the views themselves are left untouched.
     */
    protected void unbind(T target) {
      target.mPullToRefreshRecyclerView = null;
      target.mPageNullOrErrorView = null;
      target.mEmptyRootView = null;
      target.mEmptyPromptTextView = null;
      target.mEmptyPromptImageView = null;

    }
  }
}
