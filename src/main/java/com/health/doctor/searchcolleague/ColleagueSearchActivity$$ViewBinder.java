/*
 * Binds the search box and its clear button from the source view into the activity's two fields,
 * casting the first to the field's type, and returns an unbinder that nulls both fields. bind must
 * run before either field is read. The unbinder works only once: a second unbind throws
 * IllegalStateException because its target reference is already cleared.
 */
package com.health.doctor.searchcolleague;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.R;

public class ColleagueSearchActivity$$ViewBinder<T extends ColleagueSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.search_ex_edit_text, "field 'mSearchInputTextView'");
    target.mSearchInputTextView = finder.castView(view, R.id.search_ex_edit_text, "field 'mSearchInputTextView'");
    view = finder.findRequiredView(source, com.seldafen.b.R.id.search_clear, "field 'mSearchClearView'");
    target.mSearchClearView = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ColleagueSearchActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so this instance cannot be reused.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mSearchInputTextView = null;
      target.mSearchClearView = null;
    }
  }
}
