/*
 * Connects DoctorInteractionView's eight annotated fields to the views with matching resource ids,
 * using ButterKnife's Finder. bind looks up each required view, casts it to the field's type and
 * assigns it, then returns an unbinder holding the target. Calling unbind on that unbinder sets
 * the same eight fields back to null and forgets the target.
 */
package com.health.doctor.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class DoctorInteractionView$$ViewBinder<T extends DoctorInteractionView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and captures the target it will later clear.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted field name goes
    // into that error message.
    view = finder.findRequiredView(source, R.id.vertical_line1, "field 'mVerticalLineView1'");
    // castView throws when the found view is not an ImageView, naming the field in the message.
    target.mVerticalLineView1 = finder.<ImageView>castView(view, R.id.vertical_line1, "field 'mVerticalLineView1'");
    view = finder.findRequiredView(source, R.id.vertical_line2, "field 'mVerticalLineView2'");
    target.mVerticalLineView2 = finder.<ImageView>castView(view, R.id.vertical_line2, "field 'mVerticalLineView2'");
    view = finder.findRequiredView(source, R.id.fans_count, "field 'mFansCount'");
    target.mFansCount = finder.<TextView>castView(view, R.id.fans_count, "field 'mFansCount'");
    view = finder.findRequiredView(source, R.id.fans_count_title, "field 'mFansCountTitle'");
    target.mFansCountTitle = finder.<TextView>castView(view, R.id.fans_count_title, "field 'mFansCountTitle'");
    view = finder.findRequiredView(source, R.id.consultation_count, "field 'mConsultationCount'");
    target.mConsultationCount = finder.<TextView>castView(view, R.id.consultation_count, "field 'mConsultationCount'");
    view = finder.findRequiredView(source, R.id.consultation_count_title, "field 'mConsultationCountTitle'");
    target.mConsultationCountTitle = finder.<TextView>castView(view, R.id.consultation_count_title, "field 'mConsultationCountTitle'");
    view = finder.findRequiredView(source, R.id.answer_rate, "field 'mAnswerRate'");
    target.mAnswerRate = finder.<TextView>castView(view, R.id.answer_rate, "field 'mAnswerRate'");
    view = finder.findRequiredView(source, R.id.answer_rate_title, "field 'mAnswerRateTitle'");
    target.mAnswerRateTitle = finder.<TextView>castView(view, R.id.answer_rate_title, "field 'mAnswerRateTitle'");
    return unbinder;
  }

  /**
   * This is protected, so a binder for a subclass can return its own InnerUnbinder subclass that
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DoctorInteractionView> implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned; a subclass override can clear more of its own.
     */
    protected void unbind(T target) {
      target.mVerticalLineView1 = null;
      target.mVerticalLineView2 = null;
      target.mFansCount = null;
      target.mFansCountTitle = null;
      target.mConsultationCount = null;
      target.mConsultationCountTitle = null;
      target.mAnswerRate = null;
      target.mAnswerRateTitle = null;
    }
  }
}
