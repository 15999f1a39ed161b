/*
 * Wires the add-patient screen's phone field, PIN button and PIN field for Butter Knife, and
 * clears them on unbind. bind fetches each required view by id and casts it to the field's
 * declared type. The unbinder nulls all three fields and then drops its target, so calling unbind
 * twice throws IllegalStateException.
 */
package com.health.doctor.myPatient.addpatient;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.R;

public class AddPatientActivity$$ViewBinder<T extends AddPatientActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    // castView converts to the field's type, EditText here, and fails with the given description
    // if the view has another type.
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.textView_get_pin, "field 'getPin'");
    target.getPin = finder.castView(view, R.id.textView_get_pin, "field 'getPin'");
    // The pincode view is stored in the field named authority.
    view = finder.findRequiredView(source, R.id.pincode, "field 'authority'");
    target.authority = finder.castView(view, R.id.pincode, "field 'authority'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddPatientActivity> implements Unbinder {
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

    protected void unbind(T target) {
      target.username = null;
      target.getPin = null;
      target.authority = null;
    }
  }
}
