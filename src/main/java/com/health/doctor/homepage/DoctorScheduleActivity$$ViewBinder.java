/*
 * Copies four views from an inflated layout into fields of a DoctorScheduleActivity and later
 * clears them. bind looks up each view by resource id through the Finder, casts it to the field's
 * type and assigns it, then returns an InnerUnbinder that holds the target until unbind nulls the
 * same four fields.
 */
package com.health.doctor.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seldafen.b.R;

public class DoctorScheduleActivity$$ViewBinder<T extends DoctorScheduleActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error the Finder reports when a required id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.pull_refresh_list_view, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.pull_refresh_list_view, "field 'mPullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.none_view_include, "field 'none_view_include'");
    // none_view_include is declared as a plain View, so no cast is needed.
    target.none_view_include = view;
    view = finder.findRequiredView(source, R.id.none_tv, "field 'none_tv'");
    target.none_tv = finder.castView(view, R.id.none_tv, "field 'none_tv'");
    view = finder.findRequiredView(source, R.id.none_iv, "field 'none_iv'");
    target.none_iv = finder.castView(view, R.id.none_iv, "field 'none_iv'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DoctorScheduleActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Setting target to null after the first call makes any second unbind fail with this
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mPullToRefreshListView = null;
      target.none_view_include = null;
      target.none_tv = null;
      target.none_iv = null;
    }
  }
}
