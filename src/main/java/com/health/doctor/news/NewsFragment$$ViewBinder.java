/*
 * Fills NewsFragment's list and status-view fields by finding each view by id in source and
 * casting it to the field's type. It returns an InnerUnbinder that later sets both fields back to
 * null. A missing view fails at bind time, and the field description is passed to the finder for
 * its error message.
 */
package com.health.doctor.news;

import android.view.View;

import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.b.R;

public class NewsFragment$$ViewBinder<T extends com.health.doctor.news.NewsFragment> implements butterknife.internal.ViewBinder<T> {
  @Override 
  public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    // The unbinder is created first so it holds the target before any field is assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.news_list_view, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.<PullToRefreshListView>castView(view, R.id.news_list_view, "field 'mPullToRefreshListView'");
    view = finder.findRequiredView(source, com.seldafen.R.id.page_status_view, "field 'mPageNullOrErrorView'");
    target.mPageNullOrErrorView = finder.<PageNullOrErrorView>castView(view, com.seldafen.R.id.page_status_view, "field 'mPageNullOrErrorView'");
    return unbinder;
  }

  /**
   * This is protected so a subclass can return an unbinder that clears more fields.
   */
  protected com.health.doctor.news.NewsFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.health.doctor.news.NewsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null after the first unbind, a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This nulls exactly the fields that bind assigned.
     */
    protected void unbind(T target) {
      target.mPullToRefreshListView = null;
      target.mPageNullOrErrorView = null;
    }
  }
}
