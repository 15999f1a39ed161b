/*
 * Connects the search screen's no-result text, search input and clear button to their fields on
 * the activity, and returns an unbinder that clears those fields again. bind must run before the
 * fields are used, and each unbinder may unbind only once.
 */
package com.health.doctor.prescription.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;
import com.seldafen.widget.ExEditText;

public class PrescriptionSearchActivity$$ViewBinder<T extends com.health.doctor.prescription.search.PrescriptionSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source; the quoted field name only appears
    // in that failure message.
    view = finder.findRequiredView(source, R.id.none_tv, "field 'mSearchNoResultView'");
    target.mSearchNoResultView = finder.castView(view, R.id.none_tv, "field 'mSearchNoResultView'");
    view = finder.findRequiredView(source, com.seldafen.R.id.search_ex_edit_text, "field 'mSearchInputTextView'");
    target.mSearchInputTextView = finder.castView(view, com.seldafen.R.id.search_ex_edit_text, "field 'mSearchInputTextView'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'mSearchClearView'");
    // The clear button is held as a plain View, so no cast is needed.
    target.mSearchClearView = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.health.doctor.prescription.search.PrescriptionSearchActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind throws instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mSearchNoResultView = null;
      target.mSearchInputTextView = null;
      target.mSearchClearView = null;
    }
  }
}
