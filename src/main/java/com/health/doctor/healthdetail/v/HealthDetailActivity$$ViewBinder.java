/*
 * Connects HealthDetailActivity's pull-to-refresh list field to the view with that id, and clears
 * it again. bind looks up the required view, casts it into the field and returns an unbinder;
 * unbinding once nulls the field, and a repeat unbind throws IllegalStateException.
 */
package com.health.doctor.healthdetail.v;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.seldafen.b.R;

public class HealthDetailActivity$$ViewBinder<T extends com.health.doctor.healthdetail.v.HealthDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh_material_list_view, "field 'mPullToRefreshMaterialListView'");
    target.mPullToRefreshMaterialListView = finder.castView(view, R.id.pull_to_refresh_material_list_view, "field 'mPullToRefreshMaterialListView'");
    return unbinder;
  }

  /**
   * Kept as a separate factory so a subclass can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.health.doctor.healthdetail.v.HealthDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * After this the activity's list field is null, so nothing may use it once the bindings are
     * cleared.
     */
    protected void unbind(T target) {
      target.mPullToRefreshMaterialListView = null;
    }
  }
}
