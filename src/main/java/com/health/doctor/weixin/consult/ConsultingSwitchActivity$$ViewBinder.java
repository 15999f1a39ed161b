/*
 * Extends the base list activity's binder: it binds the base class's views through super.bind,
 * then binds this activity's own list view field, and its unbinder clears that field after the
 * base fields.
 */
package com.health.doctor.weixin.consult;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dexafree.materialList.view.MaterialListView;
import com.health.doctor.common.DoctorMaterialListViewBaseActivity$$ViewBinder;
import com.seldafen.b.R;

public class ConsultingSwitchActivity$$ViewBinder<T extends ConsultingSwitchActivity> extends DoctorMaterialListViewBaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.material_list_view, "field 'materialListView'");
    target.materialListView = finder.castView(view, R.id.material_list_view, "field 'materialListView'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ConsultingSwitchActivity> extends DoctorMaterialListViewBaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Base fields are cleared first, then this activity's own field.
      super.unbind(target);
      target.materialListView = null;
    }
  }
}
