/*
 * Butter Knife binder that assigns the settings screen's material list and its page status view
 * from the inflated layout, and clears both on unbind. Each view is looked up as required and cast
 * to its field type. The returned unbinder keeps the activity until its single unbind call; any
 * further call throws IllegalStateException.
 */
package com.health.doctor.weixin.price;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dexafree.materialList.view.MaterialListView;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.b.R;

public class CounselingPriceSettingsActivity$$ViewBinder<T extends CounselingPriceSettingsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.counseling_price_settings_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.counseling_price_settings_view, "field 'mListView'");
    // The status view id comes from com.seldafen.R, not the app's R, as in the @BindView.
    // findRequiredView fails if the layout lacks it.
    view = finder.findRequiredView(source, com.seldafen.R.id.page_status_view, "field 'mPageNullOrErrorView'");
    target.mPageNullOrErrorView = finder.castView(view, com.seldafen.R.id.page_status_view, "field 'mPageNullOrErrorView'");
    // Callers must keep this unbinder to clear the two fields later.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CounselingPriceSettingsActivity> implements Unbinder {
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

    /**
     * Sets both fields to null; code that reads them after unbind sees null.
     */
    protected void unbind(T target) {
      target.mListView = null;
      target.mPageNullOrErrorView = null;
    }
  }
}
