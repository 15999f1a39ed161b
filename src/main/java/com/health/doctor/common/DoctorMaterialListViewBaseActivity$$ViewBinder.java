/*
 * Binds R.id.page_status_view into pageNullOrErrorView on DoctorMaterialListViewBaseActivity and
 * returns an unbinder that sets it back to null. Both createUnbinder and InnerUnbinder are open to
 * extension. DoctorPagingLoadBaseActivity's binder extends this class, runs this bind first and
 * then adds its own view.
 */
package com.health.doctor.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.R;

public class DoctorMaterialListViewBaseActivity$$ViewBinder<T extends DoctorMaterialListViewBaseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.page_status_view, "field 'pageNullOrErrorView'");
    target.pageNullOrErrorView = finder.castView(view, R.id.page_status_view, "field 'pageNullOrErrorView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Public and non-final so the subclass binder's unbinder can extend it and chain unbind(T).
   */
  public static class InnerUnbinder<T extends DoctorMaterialListViewBaseActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once; a repeat call throws, and nulling target releases the activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.pageNullOrErrorView = null;
    }
  }
}
