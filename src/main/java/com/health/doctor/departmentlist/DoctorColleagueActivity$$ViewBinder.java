/*
 * Binds DoctorColleagueActivity's mSystemTitle field to the SystemTitle with id system_title in
 * the given source, and returns an unbinder that clears it. The lookup fails if that view is
 * missing. Calling unbind a second time throws.
 */
package com.health.doctor.departmentlist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;
import com.seldafen.widget.SystemTitle;

public class DoctorColleagueActivity$$ViewBinder<T extends DoctorColleagueActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.system_title, "field 'mSystemTitle'");
    target.mSystemTitle = finder.castView(view, R.id.system_title, "field 'mSystemTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DoctorColleagueActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this check rejects any repeat call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling the field drops the activity's reference to the title view.
     */
    protected void unbind(T target) {
      target.mSystemTitle = null;
    }
  }
}
