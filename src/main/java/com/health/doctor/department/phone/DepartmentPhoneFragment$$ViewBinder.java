/*
 * Binds the department fragment's two layout views with ButterKnife and returns an unbinder that
 * clears them. bind looks up the empty-prompt view and the pinned-header list by id. It fails if
 * either view is missing and writes both views straight into the fragment's package-visible
 * fields. InnerUnbinder keeps the fragment until unbind nulls both fields and then forgets it.
 */
package com.health.doctor.department.phone;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evtario.appbase.view.listviewfilter.PinnedHeaderListView;
import com.seldafen.b.R;

public class DepartmentPhoneFragment$$ViewBinder<T extends DepartmentPhoneFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.empty_prompt_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.<PinnedHeaderListView>castView(view, R.id.list_view, "field 'mListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DepartmentPhoneFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same unbinder throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEmptyView = null;
      target.mListView = null;
    }
  }
}
