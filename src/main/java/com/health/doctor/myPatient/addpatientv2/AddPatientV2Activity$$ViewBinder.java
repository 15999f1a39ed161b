/*
 * Binds the activity's pull-to-refresh list field to the view with id
 * pull_to_refresh_material_list_view and returns an unbinder that clears it again. bind looks the
 * view up as required and casts it to the field's type. The unbinder works once, and
 * createUnbinder is the hook a subclass can override to clear more fields.
 */
package com.health.doctor.myPatient.addpatientv2;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.seldafen.b.R;

public class AddPatientV2Activity$$ViewBinder<T extends AddPatientV2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh_material_list_view, "field 'mPullToRefreshMaterialListView'");
    target.mPullToRefreshMaterialListView = finder.castView(view, R.id.pull_to_refresh_material_list_view, "field 'mPullToRefreshMaterialListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddPatientV2Activity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mPullToRefreshMaterialListView = null;
    }
  }
}
