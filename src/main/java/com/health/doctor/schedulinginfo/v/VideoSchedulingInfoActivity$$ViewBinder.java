/*
 * Binds the five view fields of a VideoSchedulingInfoActivity to views looked up by resource id
 * from the given source, and returns an Unbinder that later nulls those same fields. bind must run
 * before the activity uses the fields. The returned InnerUnbinder holds the target until unbind
 * clears it, so a second unbind call throws instead of running twice.
 */
package com.health.doctor.schedulinginfo.v;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.b.R;
import com.seldafen.widget.SystemTitle;

public class VideoSchedulingInfoActivity$$ViewBinder<T extends VideoSchedulingInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh_recycler_view, "field 'mPullToRefreshRecyclerView'");
    target.mPullToRefreshRecyclerView = finder.castView(view, R.id.pull_to_refresh_recycler_view, "field 'mPullToRefreshRecyclerView'");
    // This id comes from the com.seldafen R class, not the com.seldafen.b one used for the other
    // views.
    view = finder.findRequiredView(source, com.seldafen.R.id.page_status_view, "field 'mPageNullOrErrorView'");
    target.mPageNullOrErrorView = finder.castView(view, com.seldafen.R.id.page_status_view, "field 'mPageNullOrErrorView'");
    view = finder.findRequiredView(source, R.id.header_panel, "field 'mHeaderPanel'");
    // The header panel is kept as a plain View, so unlike the other fields it needs no cast.
    target.mHeaderPanel = view;
    view = finder.findRequiredView(source, R.id.header, "field 'mTipsTextView'");
    target.mTipsTextView = finder.castView(view, R.id.header, "field 'mTipsTextView'");
    view = finder.findRequiredView(source, R.id.system_title, "field 'mSystemTitle'");
    target.mSystemTitle = finder.castView(view, R.id.system_title, "field 'mSystemTitle'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears extra fields, because unbind(T)
   * is protected.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends VideoSchedulingInfoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the activity and makes any later unbind call fail the
      // check above.
      target = null;
    }

    /**
     * Nulls exactly the five fields set in bind, so a field added there must also be cleared here.
     */
    protected void unbind(T target) {
      target.mPullToRefreshRecyclerView = null;
      target.mPageNullOrErrorView = null;
      target.mHeaderPanel = null;
      target.mTipsTextView = null;
      target.mSystemTitle = null;
    }
  }
}
