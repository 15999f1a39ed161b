/*
 * Butter Knife binder for PatientGroupView: bind looks up four required views in source and stores
 * them on the target, and unbind sets all four back to null.
 */
package com.health.doctor.myPatient.patientgroup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dexafree.materialList.view.ExpandableHeightListView;
import com.seldafen.b.R;

public class PatientGroupView$$ViewBinder<T extends PatientGroupView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The two clickable entries are stored as plain View, so no cast is needed; the count text and
    // the list view are cast to their field types by castView.
    view = finder.findRequiredView(source, R.id.new_patient_group, "field 'mNewPatientGroupView'");
    target.mNewPatientGroupView = view;
    view = finder.findRequiredView(source, R.id.add_patient_group, "field 'mAddPatientGroupView'");
    target.mAddPatientGroupView = view;
    view = finder.findRequiredView(source, R.id.new_patient_count, "field 'mNewPatientCountView'");
    target.mNewPatientCountView = finder.castView(view, R.id.new_patient_count, "field 'mNewPatientCountView'");
    // Each lookup fails if its id is absent from the inflated layout.
    view = finder.findRequiredView(source, R.id.patient_group_list_view, "field 'mPatientGroupListView'");
    target.mPatientGroupListView = finder.castView(view, R.id.patient_group_list_view, "field 'mPatientGroupListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target only until the first unbind; a second call throws IllegalStateException
   * because target is null by then.
   */
  protected static class InnerUnbinder<T extends PatientGroupView> implements Unbinder {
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
      target.mNewPatientGroupView = null;
      target.mAddPatientGroupView = null;
      target.mNewPatientCountView = null;
      target.mPatientGroupListView = null;
    }
  }
}
