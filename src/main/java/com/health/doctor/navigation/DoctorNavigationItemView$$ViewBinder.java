/*
 * Binds the six required child views of a DoctorNavigationItemView to its annotated fields and
 * returns an unbinder that clears them again. Each lookup passes a field description that the
 * Finder uses when it reports a missing view or wrong type.
 */
package com.health.doctor.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class DoctorNavigationItemView$$ViewBinder<T extends com.health.doctor.navigation.DoctorNavigationItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so it holds the target even if a later lookup
    // fails.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field takes two steps: findRequiredView locates the view by id, then castView checks
    // its type against the field.
    view = (View) finder.findRequiredView(source, R.id.right_content_layout, "field 'mRightContentLayout'");
    target.mRightContentLayout = (LinearLayout) finder.castView(view, R.id.right_content_layout, "field 'mRightContentLayout'");
    // The title id comes from the com.seldafen R class, while the other ids come from com.seldafen.b.
    view = (View) finder.findRequiredView(source, com.seldafen.R.id.title, "field 'mTitleTextView'");
    target.mTitleTextView = (TextView) finder.castView(view, com.seldafen.R.id.title, "field 'mTitleTextView'");
    view = (View) finder.findRequiredView(source, R.id.right_image, "field 'mRightImageView'");
    target.mRightImageView = (ImageView) finder.castView(view, R.id.right_image, "field 'mRightImageView'");
    view = (View) finder.findRequiredView(source, R.id.right_text, "field 'mRightTextView'");
    target.mRightTextView = (TextView) finder.castView(view, R.id.right_text, "field 'mRightTextView'");
    view = (View) finder.findRequiredView(source, R.id.right_arrow, "field 'mRightArrow'");
    target.mRightArrow = (ImageView) finder.castView(view, R.id.right_arrow, "field 'mRightArrow'");
    view = (View) finder.findRequiredView(source, R.id.red_point, "field 'mRedPoint'");
    target.mRedPoint = (ImageView) finder.castView(view, R.id.red_point, "field 'mRedPoint'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder that also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target only until unbind runs, so the binder itself does not hold on to the view
   * afterwards.
   */
  protected static class InnerUnbinder<T extends com.health.doctor.navigation.DoctorNavigationItemView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears only the six fields bound above; any field a subclass binds must be cleared by an
     * override.
     */
    protected void unbind(T target) {
      target.mRightContentLayout = null;
      target.mTitleTextView = null;
      target.mRightImageView = null;
      target.mRightTextView = null;
      target.mRightArrow = null;
      target.mRedPoint = null;
    }
  }
}
