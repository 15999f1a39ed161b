/*
 * Extends the base list binder. bind first runs the base bind, which binds pageNullOrErrorView,
 * and then binds pull_to_refresh_material_list_view. Unbinding clears the base field first and
 * this one second.
 */
package com.health.doctor.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.seldafen.b.R;

public class DoctorPagingLoadBaseActivity$$ViewBinder<T extends DoctorPagingLoadBaseActivity> extends DoctorMaterialListViewBaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds because super.bind gets its unbinder from createUnbinder, which this class
    // overrides to build its own InnerUnbinder.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh_material_list_view, "field 'pullToRefreshMaterialListView'");
    target.pullToRefreshMaterialListView = finder.castView(view, R.id.pull_to_refresh_material_list_view, "field 'pullToRefreshMaterialListView'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  public static class InnerUnbinder<T extends DoctorPagingLoadBaseActivity> extends DoctorMaterialListViewBaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Clears the base class field first, then pullToRefreshMaterialListView.
      super.unbind(target);
      target.pullToRefreshMaterialListView = null;
    }
  }
}
