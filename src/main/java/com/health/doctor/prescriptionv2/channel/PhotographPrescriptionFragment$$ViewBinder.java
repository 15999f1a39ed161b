/*
 * Binds the fragment's phone text view and image list view by resource id and wires a debounced
 * click on the phone view to the fragment's phone-edit handler. It returns an unbinder that undoes
 * those assignments. The unbinder keeps the phone view so it can detach the click listener later,
 * and it can be cleared only once.
 */
package com.health.doctor.prescriptionv2.channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class PhotographPrescriptionFragment$$ViewBinder<T extends com.health.doctor.prescriptionv2.channel.PhotographPrescriptionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the phone view can be stored on it before this method
    // returns.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.patient_phone, "field 'mPatientPhone' and method 'onEditPrescriptionPhoneClick'");
    target.mPatientPhone = finder.castView(view, R.id.patient_phone, "field 'mPatientPhone'");
    // Kept on the unbinder because unbind must reach the same view to remove its listener after
    // the fragment field has been nulled.
    unbinder.patientPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPrescriptionPhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.prescriptions, "field 'mPrescriptions'");
    target.mPrescriptions = finder.castView(view, R.id.prescriptions, "field 'mPrescriptions'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.health.doctor.prescriptionv2.channel.PhotographPrescriptionFragment> implements Unbinder {
    private T target;

    View patientPhoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each binding is cleared exactly
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook that runs before the final unbind() nulls the target.
     */
    protected void unbind(T target) {
      patientPhoneView.setOnClickListener(null);
      target.mPatientPhone = null;
      target.mPrescriptions = null;
    }
  }
}
