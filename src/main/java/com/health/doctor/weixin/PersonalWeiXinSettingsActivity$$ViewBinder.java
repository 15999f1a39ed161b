/*
 * Binds the settings activity's list view field from its layout and returns an unbinder that
 * clears it again. bind requires the view to exist, and the unbinder can clear the binding only
 * once.
 */
package com.health.doctor.weixin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dexafree.materialList.view.MaterialListView;
import com.seldafen.b.R;

public class PersonalWeiXinSettingsActivity$$ViewBinder<T extends PersonalWeiXinSettingsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.material_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.material_list_view, "field 'mListView'");
    return unbinder;
  }

  /**
   * Overridable so that a subclass can return its own unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PersonalWeiXinSettingsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so bindings can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;
    }
  }
}
