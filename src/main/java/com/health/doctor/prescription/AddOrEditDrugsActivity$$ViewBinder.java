/*
 * ButterKnife binder for AddOrEditDrugsActivity: bind looks up each required view by resource id
 * in the source, casts it to the field's type and assigns it to the target. It returns an unbinder
 * that later nulls those same five fields. The text passed with each lookup names the field, for
 * the error raised when a view is missing or has the wrong type.
 */
package com.health.doctor.prescription;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class AddOrEditDrugsActivity$$ViewBinder<T extends AddOrEditDrugsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup through the overridable createUnbinder hook, so a
    // subclass can supply its own.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.drug_name, "field 'mDrugName'");
    target.mDrugName = finder.castView(view, R.id.drug_name, "field 'mDrugName'");
    view = finder.findRequiredView(source, R.id.drug_info, "field 'mDrugDes'");
    target.mDrugDes = finder.castView(view, R.id.drug_info, "field 'mDrugDes'");
    view = finder.findRequiredView(source, R.id.drug_num, "field 'mDrugNum'");
    target.mDrugNum = finder.castView(view, R.id.drug_num, "field 'mDrugNum'");
    view = finder.findRequiredView(source, R.id.dosage_doctor, "field 'mDoctorDosage'");
    target.mDoctorDosage = finder.castView(view, R.id.dosage_doctor, "field 'mDoctorDosage'");
    view = finder.findRequiredView(source, R.id.btn_prescription, "field 'mBtnPrescription'");
    target.mBtnPrescription = finder.castView(view, R.id.btn_prescription, "field 'mBtnPrescription'");
    return unbinder;
  }

  /**
   * Override point letting subclasses return an InnerUnbinder subclass that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddOrEditDrugsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, since target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must stay in step with bind: every field assigned there is cleared here.
     */
    protected void unbind(T target) {
      target.mDrugName = null;
      target.mDrugDes = null;
      target.mDrugNum = null;
      target.mDoctorDosage = null;
      target.mBtnPrescription = null;
    }
  }
}
