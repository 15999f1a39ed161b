/*
 * Attaches the search box, header text, no-result text and result list of a SearchView to its
 * fields. It returns an unbinder that nulls those four fields once. Each lookup goes through
 * findRequiredView, so an id missing from the source stops binding with an error that names the
 * field.
 */
package com.health.doctor.myPatient.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class SearchView$$ViewBinder<T extends com.health.doctor.myPatient.common.SearchView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.search_edit_text, "field 'mSearchEditText'");
    target.mSearchEditText = finder.castView(view, R.id.search_edit_text, "field 'mSearchEditText'");
    view = finder.findRequiredView(source, R.id.search_view_header, "field 'mSearchHeaderView'");
    target.mSearchHeaderView = finder.castView(view, R.id.search_view_header, "field 'mSearchHeaderView'");
    view = finder.findRequiredView(source, R.id.search_no_result, "field 'mSearchNoResultView'");
    target.mSearchNoResultView = finder.castView(view, R.id.search_no_result, "field 'mSearchNoResultView'");
    view = finder.findRequiredView(source, R.id.search_result_list_view, "field 'mSearchResultListView'");
    // The cast must yield a ListView, the declared field type; otherwise castView reports the
    // field name.
    target.mSearchResultListView = finder.castView(view, R.id.search_result_list_view, "field 'mSearchResultListView'");
    return unbinder;
  }

  /**
   * Subclass binders can override this to return their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.health.doctor.myPatient.common.SearchView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a repeat unbind: the first call clears target, so any later call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mSearchEditText = null;
      target.mSearchHeaderView = null;
      target.mSearchNoResultView = null;
      target.mSearchResultListView = null;
    }
  }
}
