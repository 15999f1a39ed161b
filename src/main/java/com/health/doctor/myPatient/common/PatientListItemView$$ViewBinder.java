/*
 * Wires the six child views of a patient list row into the fields of a PatientListItemView and
 * clears them again. bind looks up each id in the given source, casts the view to the field's type
 * and stores it, then returns an unbinder that holds the target. Calling unbind on that object
 * nulls the same six fields, and it may be called only once.
 */
package com.health.doctor.myPatient.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class PatientListItemView$$ViewBinder<T extends com.health.doctor.myPatient.common.PatientListItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name goes
    // into that error. castView likewise names the field when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.select_status, "field 'mCheckBoxView'");
    target.mCheckBoxView = finder.castView(view, R.id.select_status, "field 'mCheckBoxView'");
    view = finder.findRequiredView(source, R.id.patient_header, "field 'mAvatarView'");
    target.mAvatarView = finder.castView(view, R.id.patient_header, "field 'mAvatarView'");
    view = finder.findRequiredView(source, R.id.patient_name, "field 'mNameView'");
    target.mNameView = finder.castView(view, R.id.patient_name, "field 'mNameView'");
    view = finder.findRequiredView(source, R.id.patient_sex, "field 'mSexView'");
    target.mSexView = finder.castView(view, R.id.patient_sex, "field 'mSexView'");
    view = finder.findRequiredView(source, R.id.patient_age, "field 'mAgeView'");
    target.mAgeView = finder.castView(view, R.id.patient_age, "field 'mAgeView'");
    view = finder.findRequiredView(source, R.id.patient_case_icon, "field 'mPatientCaseIv'");
    target.mPatientCaseIv = finder.castView(view, R.id.patient_case_icon, "field 'mPatientCaseIv'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can override it to return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.health.doctor.myPatient.common.PatientListItemView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call lands here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mCheckBoxView = null;
      target.mAvatarView = null;
      target.mNameView = null;
      target.mSexView = null;
      target.mAgeView = null;
      target.mPatientCaseIv = null;
    }
  }
}
