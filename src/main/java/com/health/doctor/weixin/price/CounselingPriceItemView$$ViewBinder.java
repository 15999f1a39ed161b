/*
 * Butter Knife binder that fills CounselingPriceItemView's three view fields from its layout and
 * clears them again on unbind. bind looks up each id as a required view, casts it to the field's
 * type and returns an unbinder holding the target. That unbinder works only once: it drops the
 * target, and a second call throws IllegalStateException.
 */
package com.health.doctor.weixin.price;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class CounselingPriceItemView$$ViewBinder<T extends CounselingPriceItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, naming the quoted field, when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.counseling_type, "field 'mCounselingType'");
    target.mCounselingType = finder.castView(view, R.id.counseling_type, "field 'mCounselingType'");
    view = finder.findRequiredView(source, R.id.counseling_price, "field 'mCounselingPrice'");
    target.mCounselingPrice = finder.castView(view, R.id.counseling_price, "field 'mCounselingPrice'");
    view = finder.findRequiredView(source, R.id.counseling_price_unit, "field 'mCounselingPriceUnit'");
    target.mCounselingPriceUnit = finder.castView(view, R.id.counseling_price_unit, "field 'mCounselingPriceUnit'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CounselingPriceItemView> implements Unbinder {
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

    /**
     * Sets all three fields to null, so any later use of them in the view sees null.
     */
    protected void unbind(T target) {
      target.mCounselingType = null;
      target.mCounselingPrice = null;
      target.mCounselingPriceUnit = null;
    }
  }
}
