/*
 * Binds and releases the two empty-state views of MyAnswerListActivity on top of the views bound
 * by DoctorPagingLoadBaseActivity's binder. bind lets the superclass bind first, then looks up
 * empty_view_include and none_tv with findRequiredView, so a layout without either view fails
 * there. The inner unbinder clears both fields after the parent's unbind has run.
 */
package com.health.doctor.patientquestion;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.health.doctor.common.DoctorPagingLoadBaseActivity$$ViewBinder;
import com.seldafen.b.R;

public class MyAnswerListActivity$$ViewBinder<T extends com.health.doctor.patientquestion.MyAnswerListActivity> extends com.health.doctor.common.DoctorPagingLoadBaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.empty_view_include, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.none_tv, "field 'emptyPromptTextView'");
    // castView gives the found View the TextView type of the target field.
    target.emptyPromptTextView = finder.castView(view, R.id.none_tv, "field 'emptyPromptTextView'");
    return unbinder;
  }

  /**
   * Overridden so that super.bind creates this subclass's InnerUnbinder, which the cast in bind
   * relies on.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.health.doctor.patientquestion.MyAnswerListActivity> extends com.health.doctor.common.DoctorPagingLoadBaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      target.emptyView = null;
      target.emptyPromptTextView = null;
    }
  }
}
