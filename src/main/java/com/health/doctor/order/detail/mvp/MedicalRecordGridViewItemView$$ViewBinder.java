/*
 * Binds the medical-record grid item's icon ImageView by id and clears it on unbind. bind performs
 * one required lookup and cast into mIconView and returns an unbinder that holds the target until
 * its single allowed unbind.
 */
package com.health.doctor.order.detail.mvp;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class MedicalRecordGridViewItemView$$ViewBinder<T extends MedicalRecordGridViewItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.func_iv, "field 'mIconView'");
    target.mIconView = finder.castView(view, R.id.func_iv, "field 'mIconView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MedicalRecordGridViewItemView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Only the one field set in bind is cleared.
      target.mIconView = null;
    }
  }
}
