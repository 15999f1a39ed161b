/*
 * Binds the two views that a DepartmentFragment needs from its layout, and clears them again
 * later. bind looks up each required view by its id, casts it into the target's field and returns
 * the unbinder made by createUnbinder. That unbinder's unbind nulls both fields and drops the
 * target, so calling unbind a second time throws IllegalStateException.
 */
package com.health.doctor.department;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.b.R;

public class DepartmentFragment$$ViewBinder<T extends DepartmentFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_my_doctor, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = finder.castView(view, R.id.lv_my_doctor, "field 'mPullRefreshListView'");
    view = finder.findRequiredView(source, com.seldafen.R.id.page_status_view, "field 'promptView'");
    target.promptView = finder.castView(view, com.seldafen.R.id.page_status_view, "field 'promptView'");
    return unbinder;
  }

  /**
   * This is overridable, and the returned unbinder's unbind(T) decides which fields of the target
   * get cleared.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DepartmentFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mPullRefreshListView = null;
      target.promptView = null;
    }
  }
}
