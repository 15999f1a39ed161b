/*
 * Connects OrderDetailStatusGridViewItemView to its layout with ButterKnife. bind finds the view
 * with id func_tv inside source and stores it, as a TextView, in the target's mFunction field. The
 * returned Unbinder clears that field again.
 */
package com.health.doctor.orderdetails.v;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class OrderDetailStatusGridViewItemView$$ViewBinder<T extends OrderDetailStatusGridViewItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name goes into that error
    // message.
    view = finder.findRequiredView(source, R.id.func_tv, "field 'mFunction'");
    target.mFunction = finder.castView(view, R.id.func_tv, "field 'mFunction'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OrderDetailStatusGridViewItemView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once: it clears mFunction and drops the target, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mFunction = null;
    }
  }
}
