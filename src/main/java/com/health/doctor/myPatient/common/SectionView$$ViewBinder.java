/*
 * Binds the section title text view of a SectionView and returns an unbinder that clears it.
 * Binding fails if the source lacks section_name, and a second unbind throws
 * IllegalStateException.
 */
package com.health.doctor.myPatient.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class SectionView$$ViewBinder<T extends com.health.doctor.myPatient.common.SectionView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.section_name, "field 'mSectionNameView'");
    target.mSectionNameView = finder.castView(view, R.id.section_name, "field 'mSectionNameView'");
    return unbinder;
  }

  /**
   * Overridable hook that decides which unbinder bind returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.health.doctor.myPatient.common.SectionView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target is what marks the bindings as cleared for the check above.
      target = null;
    }

    protected void unbind(T target) {
      target.mSectionNameView = null;
    }
  }
}
