/*
 * Connects a SectionItemView's key and value TextViews to the ids in its inflated layout, and
 * undoes it. bind finds each required view by id, casts it into the matching field and returns an
 * unbinder; the unbinder nulls both fields once and throws IllegalStateException if asked again.
 */
package com.health.doctor.healthdetail.v;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class SectionItemView$$ViewBinder<T extends com.health.doctor.healthdetail.v.SectionItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.key, "field 'mKeyTextView'");
    target.mKeyTextView = finder.castView(view, R.id.key, "field 'mKeyTextView'");
    view = finder.findRequiredView(source, R.id.value, "field 'mValueTextView'");
    target.mValueTextView = finder.castView(view, R.id.value, "field 'mValueTextView'");
    return unbinder;
  }

  /**
   * Kept as a separate factory so a subclass can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.health.doctor.healthdetail.v.SectionItemView> implements Unbinder {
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

    protected void unbind(T target) {
      target.mKeyTextView = null;
      target.mValueTextView = null;
    }
  }
}
