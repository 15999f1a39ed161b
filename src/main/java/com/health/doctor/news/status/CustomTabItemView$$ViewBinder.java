/*
 * Wires the two child views of a CustomTabItemView into its fields and returns a handle that
 * clears them again. bind looks up each view by id in source, casts it to the field's type and
 * assigns it. The returned InnerUnbinder later nulls those same fields and may be used once.
 */
package com.health.doctor.news.status;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class CustomTabItemView$$ViewBinder<T extends com.health.doctor.news.status.CustomTabItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted
    // field name goes into that error.
    view = finder.findRequiredView(source, R.id.tab_title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.tab_title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.tab_image_view, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.tab_image_view, "field 'mImageView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.health.doctor.news.status.CustomTabItemView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleView = null;
      target.mImageView = null;
    }
  }
}
