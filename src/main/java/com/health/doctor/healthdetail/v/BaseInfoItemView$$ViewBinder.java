/*
 * Connects a BaseInfoItemView to the name and sex/age TextViews of its inflated layout, and later
 * disconnects them. bind looks up each id as a required view, casts it into the target field, and
 * returns an unbinder that nulls both fields.
 */
package com.health.doctor.healthdetail.v;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class BaseInfoItemView$$ViewBinder<T extends com.health.doctor.healthdetail.v.BaseInfoItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.name, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.sex_age, "field 'mSexAgeTv'");
    target.mSexAgeTv = finder.castView(view, R.id.sex_age, "field 'mSexAgeTv'");
    return unbinder;
  }

  /**
   * Kept as a separate factory so a subclass can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.health.doctor.healthdetail.v.BaseInfoItemView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first call, so a second unbind throws instead of nulling
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mNameTv = null;
      target.mSexAgeTv = null;
    }
  }
}
