/*
 * Binds eight view fields of MedicalRecordActivity from a source view hierarchy by resource id and
 * returns an unbinder that clears them again. bind looks up each view with the Finder as a
 * required view, casts it to the field's declared type and assigns it to the target. The quoted
 * field name passed with each id is the description the Finder uses when it reports a view it
 * could not find or cast. createUnbinder is the hook that builds the returned unbinder. That
 * unbinder holds the target until unbind is called once, and then nulls every field that bind set.
 */
package com.health.doctor.medicalrecord.v;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.b.R;

public class MedicalRecordActivity$$ViewBinder<T extends MedicalRecordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but it is only returned once every required view
    // has been found and assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.normal_panel, "field 'mNormalPanel'");
    target.mNormalPanel = finder.castView(view, R.id.normal_panel, "field 'mNormalPanel'");
    view = (View) finder.findRequiredView(source, R.id.name, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.name, "field 'mNameTv'");
    view = (View) finder.findRequiredView(source, R.id.sex_age, "field 'mSexAgeTv'");
    target.mSexAgeTv = finder.castView(view, R.id.sex_age, "field 'mSexAgeTv'");
    // This id comes from the com.seldafen resources, not from com.seldafen.b like the others.
    view = (View) finder.findRequiredView(source, com.seldafen.R.id.page_status_view, "field 'mPageNullOrErrorView'");
    target.mPageNullOrErrorView = finder.castView(view, com.seldafen.R.id.page_status_view, "field 'mPageNullOrErrorView'");
    view = (View) finder.findRequiredView(source, R.id.list, "field 'mPullToRefreshExpandableListView'");
    target.mPullToRefreshExpandableListView = finder.castView(view, R.id.list, "field 'mPullToRefreshExpandableListView'");
    view = (View) finder.findRequiredView(source, R.id.abnormal_panel, "field 'mAbnormalPanel'");
    target.mAbnormalPanel = finder.castView(view, R.id.abnormal_panel, "field 'mAbnormalPanel'");
    view = (View) finder.findRequiredView(source, R.id.logo, "field 'mLogoImageView'");
    target.mLogoImageView = finder.castView(view, R.id.logo, "field 'mLogoImageView'");
    view = (View) finder.findRequiredView(source, R.id.error, "field 'mErrorTextView'");
    target.mErrorTextView = finder.castView(view, R.id.error, "field 'mErrorTextView'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder that also clears any extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MedicalRecordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the null guard and the clearing of target cannot be skipped by a subclass.
     */
    @Override public final void unbind() {
      // A second unbind call reaches this throw because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This must null exactly the fields that bind assigns, so that the unbound activity keeps no
     * references to views.
     */
    protected void unbind(T target) {
      target.mNormalPanel = null;
      target.mNameTv = null;
      target.mSexAgeTv = null;
      target.mPageNullOrErrorView = null;
      target.mPullToRefreshExpandableListView = null;
      target.mAbnormalPanel = null;
      target.mLogoImageView = null;
      target.mErrorTextView = null;
    }
  }
}
