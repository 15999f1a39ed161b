/*
 * Looks up five views of VideoOrderDetailsActivity by resource id, stores them in the activity's
 * fields and returns an unbinder that later sets those same fields back to null. bind must run
 * before the activity reads any of these fields, and each unbinder can clear them only once.
 */
package com.health.doctor.orderdetails.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.b.R;

public class VideoOrderDetailsActivity$$ViewBinder<T extends VideoOrderDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent and names the quoted field in the message, so a
    // layout missing any one of these views stops binding at that point.
    view = finder.findRequiredView(source, R.id.pull_to_refresh_material_list_view, "field 'mPullToRefreshMaterialListView'");
    target.mPullToRefreshMaterialListView = finder.castView(view, R.id.pull_to_refresh_material_list_view, "field 'mPullToRefreshMaterialListView'");
    view = finder.findRequiredView(source, com.seldafen.R.id.page_status_view, "field 'mPageNullOrErrorView'");
    target.mPageNullOrErrorView = finder.castView(view, com.seldafen.R.id.page_status_view, "field 'mPageNullOrErrorView'");
    // No cast step here, because the field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.empty_view_include, "field 'mEmptyRootView'");
    target.mEmptyRootView = view;
    view = finder.findRequiredView(source, R.id.none_tv, "field 'mEmptyPromptTextView'");
    target.mEmptyPromptTextView = finder.castView(view, R.id.none_tv, "field 'mEmptyPromptTextView'");
    view = finder.findRequiredView(source, R.id.none_iv, "field 'mEmptyPromptImageView'");
    target.mEmptyPromptImageView = finder.castView(view, R.id.none_iv, "field 'mEmptyPromptImageView'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return its own unbinder that also clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends VideoOrderDetailsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it becomes null after the first unbind, so a second call
      // throws rather than clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mPullToRefreshMaterialListView = null;
      target.mPageNullOrErrorView = null;
      target.mEmptyRootView = null;
      target.mEmptyPromptTextView = null;
      target.mEmptyPromptImageView = null;
    }
  }
}
