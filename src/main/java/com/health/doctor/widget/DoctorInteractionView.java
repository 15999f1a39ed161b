/*
 * Compound view showing three value-and-title pairs (fans count, consultation count, answer rate)
 * separated by two vertical divider images. The constructors chain to the three-argument form.
 * That form inflates the layout into this view, binds the child fields, and then applies the
 * optional XML attributes. Each attribute present restyles all three titles, all three values or
 * both dividers together. Attributes missing from the XML leave the inflated layout's own styling
 * untouched.
 */
package com.health.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Utils;

public class DoctorInteractionView extends SNSItemView {

    /**
     * The fields are package-private so the ViewBinder in this package can assign them.
     */
    @BindView(R.id.fans_count) TextView mFansCount;
    @BindView(R.id.fans_count_title) TextView mFansCountTitle;
    @BindView(R.id.consultation_count) TextView mConsultationCount;
    @BindView(R.id.consultation_count_title) TextView mConsultationCountTitle;
    @BindView(R.id.answer_rate) TextView mAnswerRate;
    @BindView(R.id.answer_rate_title) TextView mAnswerRateTitle;
    @BindView(R.id.vertical_line1) ImageView mVerticalLineView1;
    @BindView(R.id.vertical_line2) ImageView mVerticalLineView2;

    public DoctorInteractionView(Context context) {
        this(context, null);
    }

    public DoctorInteractionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoctorInteractionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initViews reads mContext, so it must be set before that call.
        mContext = context;
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout's views as children, which must happen
        // before they can be bound.
        layoutInflater.inflate(R.layout.doctor_interaction_info, this);
        // The setters below use the bound fields, so binding has to come before the attributes are
        // applied.
        bindView();
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.DoctorInteractionView);
        // 0: key text size, 1: key text color, 2: value text size, 3: value text color, 4: divider visibility
        if (typedArray.hasValue(0)) {
            // getDimension yields pixels, and the result is passed through Utils.px2dp before
            // being applied in SP units.
            float keyTextSize = typedArray.getDimension(0
                    , mContext.getResources().getDimension(com.seldafen.R.dimen.common_font_size_mini));
            setPropertyKeyTextSize(Utils.px2dp(mContext, keyTextSize));
        }
        if (typedArray.hasValue(1)) {
            int keyTextColor = typedArray.getColor(1
                    , mContext.getResources().getColor(R.color.color_bae4cd));
            setPropertyKeyTextColor(keyTextColor);
        }
        if (typedArray.hasValue(2)) {
            float valueTextSize = typedArray.getDimension(2
                    , mContext.getResources().getDimension(com.seldafen.R.dimen.common_font_size_sp_25));
            setPropertyValueTextSize(Utils.px2dp(mContext, valueTextSize));
        }
        if (typedArray.hasValue(3)) {
            int valueTextColor = typedArray.getColor(3
                    , mContext.getResources().getColor(R.color.white));
            setPropertyValueTextColor(valueTextColor);
        }
        if (typedArray.hasValue(4)) {
            // The dividers default to visible when the attribute cannot be read as a boolean.
            boolean visible = typedArray.getBoolean(4, true);
            setDividerVisible(visible);
        }
        // The TypedArray is recycled only after all five reads.
        typedArray.recycle();
    }

    /**
     * The key size applies to the three title views, while the value setters target the three
     * number views.
     */
    private void setPropertyKeyTextSize(float keyTextSize) {
        mFansCountTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, keyTextSize);
        mConsultationCountTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, keyTextSize);
        mAnswerRateTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, keyTextSize);
    }

    private void setPropertyKeyTextColor(int keyTextColor) {
        mFansCountTitle.setTextColor(keyTextColor);
        mConsultationCountTitle.setTextColor(keyTextColor);
        mAnswerRateTitle.setTextColor(keyTextColor);
    }

    private void setPropertyValueTextSize(float valueTextSize) {
        mFansCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, valueTextSize);
        mConsultationCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, valueTextSize);
        mAnswerRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, valueTextSize);
    }

    private void setPropertyValueTextColor(int valueTextColor) {
        mFansCount.setTextColor(valueTextColor);
        mConsultationCount.setTextColor(valueTextColor);
        mAnswerRate.setTextColor(valueTextColor);
    }

    private void setDividerVisible(boolean visible) {
        if (visible) {
            mVerticalLineView1.setVisibility(VISIBLE);
            mVerticalLineView2.setVisibility(VISIBLE);
        } else {
            // GONE also removes the space the dividers take up, unlike INVISIBLE.
            mVerticalLineView1.setVisibility(GONE);
            mVerticalLineView2.setVisibility(GONE);
        }
    }
}
