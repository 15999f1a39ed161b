/*
 * Binds the activity's list view field to its layout view and clears that binding again. bind
 * looks up the required view by id, casts it into the target's mListView field and returns an
 * unbinder holding the target. The unbinder's unbind nulls the field and then drops the target, so
 * calling unbind a second time throws IllegalStateException.
 */
package com.health.doctor.paientdetail;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class PatientDetailActivity$$ViewBinder<T extends PatientDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.pull_refresh_scrollview, "field 'mListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PatientDetailActivity> implements Unbinder {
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
      target.mListView = null;
    }
  }
}
