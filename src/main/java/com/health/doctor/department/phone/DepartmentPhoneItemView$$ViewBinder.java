/*
 * Binds the department-name TextView of a list row with ButterKnife and returns an unbinder for
 * it. bind fails if the id is missing or the view is not a TextView, then assigns the field
 * directly. InnerUnbinder holds the row until unbind clears the field and forgets the row, so a
 * second unbind throws IllegalStateException.
 */
package com.health.doctor.department.phone;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class DepartmentPhoneItemView$$ViewBinder<T extends DepartmentPhoneItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.department_name, "field 'mDepartmentNameView'");
    target.mDepartmentNameView = finder.<TextView>castView(view, R.id.department_name, "field 'mDepartmentNameView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DepartmentPhoneItemView> implements Unbinder {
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
      target.mDepartmentNameView = null;
    }
  }
}
