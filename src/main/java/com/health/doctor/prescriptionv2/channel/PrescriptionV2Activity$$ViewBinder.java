/*
 * Wires taps on the commit_prescription view to the activity's onCommitPrescriptionClick and
 * returns an unbinder that later removes that click listener.
 */
package com.health.doctor.prescriptionv2.channel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class PrescriptionV2Activity$$ViewBinder<T extends PrescriptionV2Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description in its message if the layout has no such view,
    // so the id must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.commit_prescription, "method 'onCommitPrescriptionClick'");
    unbinder.view2131624122 = view;
    // The debouncing listener drops taps that arrive before the main thread re-enables it, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCommitPrescriptionClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PrescriptionV2Activity> implements Unbinder {
    private T target;

    View view2131624122;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing target makes a second unbind throw instead of touching the view again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      view2131624122.setOnClickListener(null);
    }
  }
}
