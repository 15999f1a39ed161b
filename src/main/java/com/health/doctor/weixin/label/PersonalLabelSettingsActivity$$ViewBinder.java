/*
 * Butter Knife binder for PersonalLabelSettingsActivity. bind finds the MaterialListView and the
 * PageNullOrErrorView in the source, casts them and stores them in the activity's fields, and the
 * returned unbinder clears both.
 */
package com.health.doctor.weixin.label;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dexafree.materialList.view.MaterialListView;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.b.R;

/**
 * Butter Knife binder for the list and the status view; the status view id comes from com.seldafen.R,
 * the list id from com.seldafen.b.R.
 */
public class PersonalLabelSettingsActivity$$ViewBinder<T extends PersonalLabelSettingsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the field, when the id is not in the source, so both views
    // must exist in the content layout.
    view = finder.findRequiredView(source, R.id.counseling_price_settings_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.counseling_price_settings_view, "field 'mListView'");
    view = finder.findRequiredView(source, com.seldafen.R.id.page_status_view, "field 'mPageNullOrErrorView'");
    target.mPageNullOrErrorView = finder.castView(view, com.seldafen.R.id.page_status_view, "field 'mPageNullOrErrorView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PersonalLabelSettingsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is set to null after the fields are cleared and the
      // second call sees that.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the two view fields are cleared; the activity itself is left alone.
     */
    protected void unbind(T target) {
      target.mListView = null;
      target.mPageNullOrErrorView = null;
    }
  }
}
