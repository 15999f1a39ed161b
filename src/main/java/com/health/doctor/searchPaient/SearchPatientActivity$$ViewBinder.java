/*
 * Binds three views of the patient search screen into fields of the activity and returns an
 * unbinder that clears them again. bind looks up each view by id through the Finder, casts the
 * search box to ExEditText, and returns the InnerUnbinder that createUnbinder builds, so a
 * subclass can override createUnbinder or unbind(T) to handle more fields.
 */
package com.health.doctor.searchPaient;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;
import com.seldafen.widget.ExEditText;

public class SearchPatientActivity$$ViewBinder<T extends SearchPatientActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.no_result_panel, "field 'mSearchNoResultView'");
    target.mSearchNoResultView = view;
    view = finder.findRequiredView(source, com.seldafen.R.id.search_ex_edit_text, "field 'mSearchInputTextView'");
    target.mSearchInputTextView = (ExEditText) finder.castView(view, com.seldafen.R.id.search_ex_edit_text, "field 'mSearchInputTextView'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'mSearchClearView'");
    target.mSearchClearView = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SearchPatientActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Works only once: after the first call the target is dropped, so a second call throws here.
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
