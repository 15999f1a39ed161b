/*
 * Butter Knife binder that fills PatientGroupItemView's mNameView from the patient_group_name view
 * and clears it again on unbind.
 */
package com.health.doctor.myPatient.patientgroup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class PatientGroupItemView$$ViewBinder<T extends PatientGroupItemView> implements ViewBinder<T> {
  /**
   * findRequiredView fails if the id is missing from source, so the inflated layout must contain
   * patient_group_name.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.patient_group_name, "field 'mNameView'");
    target.mNameView = finder.castView(view, R.id.patient_group_name, "field 'mNameView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PatientGroupItemView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Unbinding twice throws, because target is set to null after the first call.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mNameView = null;
    }
  }
}
