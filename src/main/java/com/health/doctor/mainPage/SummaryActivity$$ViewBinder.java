/*
 * Wires SummaryActivity's views and click handlers. bind looks up each required view in the source
 * and casts it into the target's fields. It also attaches debounced click listeners that forward
 * to the activity's handler methods. It returns an InnerUnbinder that keeps the clickable views,
 * so a later unbind can detach their listeners and null the target's fields.
 */
package com.health.doctor.mainPage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.seldafen.b.R;
import com.seldafen.widget.SystemTitle;

public class SummaryActivity$$ViewBinder<T extends SummaryActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
      InnerUnbinder<T> unbinder = createUnbinder(target);
      View view;
      view = finder.findRequiredView(source, R.id.material_list_view, "field 'mPullToRefreshRecycleView'");
      target.mPullToRefreshRecycleView = finder.castView(view, R.id.material_list_view, "field 'mPullToRefreshRecycleView'");
      view = finder.findRequiredView(source, R.id.system_title, "field 'mSystemTitle'");
      target.mSystemTitle = finder.castView(view, R.id.system_title, "field 'mSystemTitle'");
      // One lookup serves both the mHospitalPanel field and its click handler, so the description
      // names both if the view is missing.
      view = finder.findRequiredView(source, R.id.hospital_panel, "field 'mHospitalPanel' and method 'onHospitalPanelClick'");
      target.mHospitalPanel = finder.castView(view, R.id.hospital_panel, "field 'mHospitalPanel'");
      // Stored on the unbinder so unbind can remove this click listener.
      unbinder.hospitalPanelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onHospitalPanelClick();
        }
      });
      view = finder.findRequiredView(source, R.id.hospital, "field 'mHospital'");
      target.mHospital = finder.castView(view, R.id.hospital, "field 'mHospital'");
      // The qr view has no field on the activity. It is found only to attach the onQRClick
      // listener, and the unbinder holds the only reference to it.
      view = finder.findRequiredView(source, R.id.qr, "method 'onQRClick'");
      unbinder.qrView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onQRClick();
        }
      });
      return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends SummaryActivity> implements Unbinder {
      private T target;

      View hospitalPanelView;
      View qrView;

      protected InnerUnbinder(T target) {
        this.target = target;
      }

      /**
       * Guards against a second unbind. target is nulled after the first call, so any later call
       * throws IllegalStateException.
       */
      @Override public final void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbind(target);
        target = null;
      }

      protected void unbind(T target) {
      target.mPullToRefreshRecycleView = null;
        target.mSystemTitle = null;
        hospitalPanelView.setOnClickListener(null);
        target.mHospitalPanel = null;
        target.mHospital = null;
        qrView.setOnClickListener(null);
    }
    }
}
