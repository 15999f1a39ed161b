/*
 * Wires the views of PrescriptionActivity's layout into its fields and attaches the click handler
 * for the patient info row. It returns an unbinder that later undoes that work. bind looks up each
 * view by id in the source and casts it to the field's type, so a layout missing one of these ids
 * fails during binding rather than later. The unbinder keeps the one view that got a listener,
 * because unbinding must detach that listener as well as null every field.
 */
package com.health.doctor.prescription;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dexafree.materialList.view.ExpandableHeightListView;
import com.seldafen.b.R;

public class PrescriptionActivity$$ViewBinder<T extends PrescriptionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so the clickable view can be recorded on it while binding goes on.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.prescription_patient, "field 'mPrescriptionPatient'");
    target.mPrescriptionPatient = finder.castView(view, R.id.prescription_patient, "field 'mPrescriptionPatient'");
    view = finder.findRequiredView(source, R.id.prescription_patient_tv, "field 'mPrescriptionPatientTv'");
    target.mPrescriptionPatientTv = finder.castView(view, R.id.prescription_patient_tv, "field 'mPrescriptionPatientTv'");
    view = finder.findRequiredView(source, R.id.prescription_diagnosis, "field 'mPrescriptionDiagnosis'");
    target.mPrescriptionDiagnosis = finder.castView(view, R.id.prescription_diagnosis, "field 'mPrescriptionDiagnosis'");
    view = finder.findRequiredView(source, R.id.prescription_remarks, "field 'mPrescriptionRemarks'");
    target.mPrescriptionRemarks = finder.castView(view, R.id.prescription_remarks, "field 'mPrescriptionRemarks'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mDrugListView'");
    target.mDrugListView = finder.castView(view, R.id.listView, "field 'mDrugListView'");
    view = finder.findRequiredView(source, R.id.prescription_patient_info_ll, "field 'prescriptioniPatientInfoLl' and method 'gotoEditPatientInfo'");
    target.prescriptioniPatientInfoLl = finder.castView(view, R.id.prescription_patient_info_ll, "field 'prescriptioniPatientInfoLl'");
    // Kept so unbind can clear this listener; no other bound view gets one.
    unbinder.patientInfoLlView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap opens the edit screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoEditPatientInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.patient_label_tv, "field 'patientLabel'");
    target.patientLabel = finder.castView(view, R.id.patient_label_tv, "field 'patientLabel'");
    view = finder.findRequiredView(source, R.id.diagnosis_label_tv, "field 'diagnosisLabel'");
    target.diagnosisLabel = finder.castView(view, R.id.diagnosis_label_tv, "field 'diagnosisLabel'");
    view = finder.findRequiredView(source, R.id.prescription_label_tv, "field 'prescriptionLabel'");
    target.prescriptionLabel = finder.castView(view, R.id.prescription_label_tv, "field 'prescriptionLabel'");
    view = finder.findRequiredView(source, R.id.remark_label_tv, "field 'remarkLabel'");
    target.remarkLabel = finder.castView(view, R.id.remark_label_tv, "field 'remarkLabel'");
    view = finder.findRequiredView(source, R.id.btn_add_prescription, "field 'mbtnAddPrescription'");
    target.mbtnAddPrescription = finder.castView(view, R.id.btn_add_prescription, "field 'mbtnAddPrescription'");
    return unbinder;
  }

  /**
   * Overridable hook so a subclass binder can supply its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PrescriptionActivity> implements Unbinder {
    private T target;

    View patientInfoLlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call makes a second unbind fail loudly instead of touching
      // stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mPrescriptionPatient = null;
      target.mPrescriptionPatientTv = null;
      target.mPrescriptionDiagnosis = null;
      target.mPrescriptionRemarks = null;
      target.mDrugListView = null;
      // Detaches the click listener so the row no longer calls back into the activity after
      // unbinding.
      patientInfoLlView.setOnClickListener(null);
      target.prescriptioniPatientInfoLl = null;
      target.patientLabel = null;
      target.diagnosisLabel = null;
      target.prescriptionLabel = null;
      target.remarkLabel = null;
      target.mbtnAddPrescription = null;
    }
  }
}
