/*
 * Wires the patient screen's search view for Butter Knife. bind looks the view up by id, stores it
 * on the activity and returns an unbinder holding that activity. unbind nulls the field and then
 * the unbinder's own reference, so a second unbind throws IllegalStateException.
 */
package com.health.doctor.myPatient;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.R;

public class MyPatientActivity$$ViewBinder<T extends MyPatientActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws rather than returning null when the layout lacks search_ll, and the
    // description string names the field in that error.
    view = finder.findRequiredView(source, R.id.search_ll, "field 'mSearchView'");
    target.mSearchView = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyPatientActivity> implements Unbinder {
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
      target.mSearchView = null;
    }
  }
}
