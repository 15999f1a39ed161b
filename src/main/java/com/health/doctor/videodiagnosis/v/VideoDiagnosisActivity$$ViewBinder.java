/*
 * Finds each view the activity needs in the given source by ID, casts it to the field's type and
 * stores it on the activity, then wires the button to onButtonClick through a debouncing click
 * listener. bind returns an InnerUnbinder that holds the activity and the button view. Calling its
 * unbind clears the six view fields and detaches the click listener, and a second call throws.
 */
package com.health.doctor.videodiagnosis.v;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.b.R;

public class VideoDiagnosisActivity$$ViewBinder<T extends VideoDiagnosisActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    VideoDiagnosisActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming the quoted field when the ID is absent, so a
    // layout missing any of these views stops binding here.
    view = finder.findRequiredView(source, R.id.drug_order_tab_layout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.drug_order_tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.drug_order_view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.drug_order_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, com.seldafen.R.id.content_layout, "field 'contentView'");
    target.contentView = view;
    view = finder.findRequiredView(source, com.seldafen.R.id.page_status_view, "field 'pageEmptyOrErrorView'");
    target.pageEmptyOrErrorView = (PageNullOrErrorView) finder.castView(view, com.seldafen.R.id.page_status_view, "field 'pageEmptyOrErrorView'");
    view = finder.findRequiredView(source, R.id.open_server_panel, "field 'mOpenServerPanelView'");
    target.mOpenServerPanelView = view;
    view = finder.findRequiredView(source, com.seldafen.R.id.title, "field 'mTtitle'");
    target.mTtitle = (TextView) finder.castView(view, com.seldafen.R.id.title, "field 'mTtitle'");
    view = finder.findRequiredView(source, R.id.button, "method 'onButtonClick'");
    // The button view is kept on the unbinder because the activity has no field for it, and unbind
    // needs it to remove the listener.
    unbinder.buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    return (Unbinder) unbinder;
  }

  /**
   * A subclass binder can override this to return an InnerUnbinder subclass that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VideoDiagnosisActivity> implements Unbinder {
    private T target;

    View buttonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that was already used, because target is set to null only
      // after the fields are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tabLayout = null;
      target.viewPager = null;
      target.contentView = null;
      target.pageEmptyOrErrorView = null;
      target.mOpenServerPanelView = null;
      target.mTtitle = null;

      buttonView.setOnClickListener(null);
    }
  }
}
