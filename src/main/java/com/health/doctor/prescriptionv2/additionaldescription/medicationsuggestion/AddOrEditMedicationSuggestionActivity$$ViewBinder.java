/*
 * Binds the material list view and the prescription button of
 * AddOrEditMedicationSuggestionActivity and routes button clicks to onPrescriptionClicked. The
 * button view is also kept on the unbinder so its click listener can be removed on unbind.
 */
package com.health.doctor.prescriptionv2.additionaldescription.medicationsuggestion;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.seldafen.b.R;

public class AddOrEditMedicationSuggestionActivity$$ViewBinder<T extends AddOrEditMedicationSuggestionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh_material_list_view, "field 'mPullToRefreshMaterialListView'");
    target.mPullToRefreshMaterialListView = finder.castView(view, R.id.pull_to_refresh_material_list_view, "field 'mPullToRefreshMaterialListView'");
    view = finder.findRequiredView(source, R.id.btn_prescription, "field 'mBtnPrescription' and method 'onPrescriptionClicked'");
    target.mBtnPrescription = finder.castView(view, R.id.btn_prescription, "field 'mBtnPrescription'");
    // Stored on the unbinder so the listener can be detached from the exact view that received it.
    unbinder.btnPrescriptionView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap triggers onPrescriptionClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrescriptionClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddOrEditMedicationSuggestionActivity> implements Unbinder {
    private T target;

    View btnPrescriptionView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mPullToRefreshMaterialListView = null;
      // Removing the listener drops the view's reference to the anonymous class, which holds
      // target.
      btnPrescriptionView.setOnClickListener(null);
      target.mBtnPrescription = null;
    }
  }
}
