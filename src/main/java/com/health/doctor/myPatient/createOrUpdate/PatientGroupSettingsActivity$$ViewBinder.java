/*
 * Binds the settings activity's group-name field and member grid to views looked up by id in a
 * given source, and clears them again on unbind. bind fetches each required view, casts it to the
 * field's type and returns an unbinder that holds the target. Calling unbind nulls both fields and
 * drops the target, so the unbinder works only once.
 */
package com.health.doctor.myPatient.createOrUpdate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class PatientGroupSettingsActivity$$ViewBinder<T extends com.health.doctor.myPatient.createOrUpdate.PatientGroupSettingsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from a protected factory, so a subclass can return an InnerUnbinder
    // subclass whose unbind(T) clears further fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.patient_group_name, "field 'mPatientGroupNameView'");
    target.mPatientGroupNameView = finder.castView(view, R.id.patient_group_name, "field 'mPatientGroupNameView'");
    view = finder.findRequiredView(source, R.id.patient_group_members, "field 'mPatientGroupMembersView'");
    target.mPatientGroupMembersView = finder.castView(view, R.id.patient_group_members, "field 'mPatientGroupMembersView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.health.doctor.myPatient.createOrUpdate.PatientGroupSettingsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(final T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call fails with
      // IllegalStateException instead of silently doing nothing.
      if(target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      target.mPatientGroupNameView = null;
      target.mPatientGroupMembersView = null;
    }
  }
}
