/*
 * Binds DepartmentItemView's five view fields to the views with the matching ids in the given
 * source, and returns an unbinder that clears those fields again. findRequiredView fails when an
 * id is missing, so the inflated layout must contain all five views. The unbinder can be used only
 * once.
 */
package com.health.doctor.departmentlist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class DepartmentItemView$$ViewBinder<T extends DepartmentItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.alpha, "field 'alpha'");
    target.alpha = finder.castView(view, R.id.alpha, "field 'alpha'");
    view = finder.findRequiredView(source, R.id.department_line, "field 'department_line'");
    target.department_line = finder.castView(view, R.id.department_line, "field 'department_line'");
    view = finder.findRequiredView(source, R.id.department_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.department_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    target.bottom_line = finder.castView(view, R.id.bottom_line, "field 'bottom_line'");
    // hos_content_rl is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.hos_content_rl, "field 'hos_content_rl'");
    target.hos_content_rl = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DepartmentItemView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field so the item view no longer refers to its child views; subclasses can
     * override this to clear more fields.
     */
    protected void unbind(T target) {
      target.alpha = null;
      target.department_line = null;
      target.tvTitle = null;
      target.bottom_line = null;
      target.hos_content_rl = null;
    }
  }
}
