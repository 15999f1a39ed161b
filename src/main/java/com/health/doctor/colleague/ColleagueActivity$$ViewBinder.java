/*
 * Binds the one view ColleagueActivity needs, R.id.colleagues, into its
 * mColleaguePullToRefreshListView field. It returns an unbinder that clears that field again. The
 * quoted field description is passed with the lookup and the cast so that any failure names the
 * field it concerns.
 */
package com.health.doctor.colleague;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seldafen.b.R;

public class ColleagueActivity$$ViewBinder<T extends ColleagueActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.colleagues, "field 'mColleaguePullToRefreshListView'");
    target.mColleaguePullToRefreshListView = finder.castView(view, R.id.colleagues, "field 'mColleaguePullToRefreshListView'");
    return unbinder;
  }

  /**
   * A protected hook, so a binder for a subclass can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ColleagueActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of clearing again. The target is set to null
      // afterwards, so the unbinder stops holding the activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mColleaguePullToRefreshListView = null;
    }
  }
}
