/*
 * Binds the three views of DisplayAdvertActivity by id into its package-visible fields and returns
 * an unbinder that nulls them again. bind looks up each view with findRequiredView, which fails
 * when the layout lacks that id, and casts the image and button views to their field types.
 */
package com.health.doctor.start;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

// Generated code from Butter Knife. Do not modify!
public class DisplayAdvertActivity$$ViewBinder<T extends com.health.doctor.start.DisplayAdvertActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.display_advert_layout, "field 'mDisplayAdvertLayout'");
    target.mDisplayAdvertLayout = view;
    view = finder.findRequiredView(source, R.id.advert_image_view, "field 'mAdvertImageView'");
    target.mAdvertImageView = finder.castView(view, R.id.advert_image_view, "field 'mAdvertImageView'");
    view = finder.findRequiredView(source, R.id.advert_jump_button, "field 'mJumpButton'");
    target.mJumpButton = finder.castView(view, R.id.advert_jump_button, "field 'mJumpButton'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target only until unbind; a second unbind call throws because the target is already
   * null.
   */
  protected static class InnerUnbinder<T extends com.health.doctor.start.DisplayAdvertActivity> implements Unbinder {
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
     * Clears the same three fields that bind set, so the activity no longer holds the views.
     */
    protected void unbind(T target) {
      target.mDisplayAdvertLayout = null;
      target.mAdvertImageView = null;
      target.mJumpButton = null;
    }
  }
}
