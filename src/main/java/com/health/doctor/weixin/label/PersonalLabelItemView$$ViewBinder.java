/*
 * Butter Knife binder for PersonalLabelItemView. bind looks up the label EditText and the explain
 * TextView in the source and assigns them to the view's fields, then returns an unbinder that sets
 * them back to null.
 */
package com.health.doctor.weixin.label;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class PersonalLabelItemView$$ViewBinder<T extends PersonalLabelItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the quoted field, if the id is absent, so a layout without
    // it fails at bind time.
    view = finder.findRequiredView(source, R.id.label, "field 'mLabelEditView'");
    target.mLabelEditView = finder.castView(view, R.id.label, "field 'mLabelEditView'");
    view = finder.findRequiredView(source, R.id.label_explain, "field 'mLabelExplainTextView'");
    target.mLabelExplainTextView = finder.castView(view, R.id.label_explain, "field 'mLabelExplainTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PersonalLabelItemView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLabelEditView = null;
      target.mLabelExplainTextView = null;
    }
  }
}
