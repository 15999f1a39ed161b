/*
 * Binds the modify_content EditText into EditDescriptionActivity.mModifyContent and clears that
 * field on unbind; findRequiredView fails the bind if the layout lacks the view.
 */
package com.health.doctor.prescriptionv2.additionaldescription.editdescribe;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class EditDescriptionActivity$$ViewBinder<T extends EditDescriptionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.modify_content, "field 'mModifyContent'");
    target.mModifyContent = finder.castView(view, R.id.modify_content, "field 'mModifyContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EditDescriptionActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is allowed once: the target is nulled afterward, so a second call throws instead
      // of touching a cleared activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the field so the activity no longer refers to the view.
     */
    protected void unbind(T target) {
      target.mModifyContent = null;
    }
  }
}
