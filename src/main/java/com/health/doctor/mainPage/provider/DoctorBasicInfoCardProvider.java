/*
 * Card provider holding a doctor's profile fields and drawing them into the card layout. Each
 * setter stores one value, calls notifyDataSetChanged so the card is redrawn, and returns the
 * provider for chaining. The resource-id overloads resolve the string through getContext and
 * delegate to the String versions. render writes every field into its view, skipping views the
 * layout lacks, and substitutes defaults for missing values: zero counts, a zero-percent rate, a
 * hidden specialty line and the default doctor avatar.
 */
package com.health.doctor.mainPage.provider;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.peachvalley.utils.ImageUtils;
import com.seldafen.b.R;
import com.seldafen.util.UiUtils;

public class DoctorBasicInfoCardProvider extends CardProvider<DoctorBasicInfoCardProvider> {

    private String mDoctorName;
    private String mDoctorTitle;
    private String mDoctorDepartment;
    private String mDoctorSpecialty;

    /**
     * Stored as given, defaulting to 0; render shows negative values as 0.
     */
    private int mFansCount;
    /**
     * Kept as text as supplied; render shows "0" when it is null or empty.
     */
    private String mConsultationCount;//咨询数
    /**
     * Shown verbatim; null or empty falls back to the zero_percent string resource.
     */
    private String mAnswerRate;//回答率


    /**
     * 设置医生的真实姓名
     */
    @NonNull
    public DoctorBasicInfoCardProvider setDoctorName(@StringRes int doctorName) {

        // Resolves the resource through the card's context, so the provider must already have one.
        return setDoctorName(getContext().getString(doctorName));
    }

    /**
     * 设置医生的真实姓名
     */
    public DoctorBasicInfoCardProvider setDoctorName(@NonNull String doctorName) {
        mDoctorName = doctorName;

        // Requests a redraw so render picks up the new name.
        notifyDataSetChanged();
        return this;
    }

    /**
     * 设置医生的职位
     */
    @NonNull
    public DoctorBasicInfoCardProvider setDoctorTitle(@StringRes int doctorTitle) {

        return setDoctorTitle(getContext().getString(doctorTitle));
    }

    /**
     * 设置医生的职位
     */
    public DoctorBasicInfoCardProvider setDoctorTitle(@NonNull String doctorTitle) {
        mDoctorTitle = doctorTitle;


        notifyDataSetChanged();
        return this;
    }

    /**
     * 设置医生的科室
     */
    @NonNull
    public DoctorBasicInfoCardProvider setDoctorDepartment(@StringRes int doctorDepartment) {

        return setDoctorDepartment(getContext().getString(doctorDepartment));
    }

    /**
     * 设置医生的科室
     */
    public DoctorBasicInfoCardProvider setDoctorDepartment(@NonNull String doctorDepartment) {
        mDoctorDepartment = doctorDepartment;

        notifyDataSetChanged();
        return this;
    }

    /**
     * 设置医生的专长
     */
    @NonNull
    public DoctorBasicInfoCardProvider setDoctorSpecialty(@StringRes int doctorSpecialty) {

        return setDoctorSpecialty(getContext().getString(doctorSpecialty));
    }

    /**
     * 设置医生的专长
     */
    public DoctorBasicInfoCardProvider setDoctorSpecialty(@NonNull String doctorSpecialty) {
        mDoctorSpecialty = doctorSpecialty;

        notifyDataSetChanged();
        return this;
    }

    /**
     * 设置医生的粉丝
     */
    public DoctorBasicInfoCardProvider setFansCount(@NonNull int fansCount) {
        // Negative counts are stored as given and only replaced when rendering.
        this.mFansCount = fansCount;

        notifyDataSetChanged();
        return this;
    }

    /**
     * 设置医生的咨询人数
     */
    public DoctorBasicInfoCardProvider setConsultationCount(@NonNull String consultationCount) {
        this.mConsultationCount = consultationCount;

        notifyDataSetChanged();
        return this;
    }

    /**
     * 设置医生的回答率
     */
    public DoctorBasicInfoCardProvider setAnswerRatet(@NonNull String answerRate) {
        this.mAnswerRate = answerRate;

        notifyDataSetChanged();
        return this;
    }


    /**
     * 返回医生姓名
     */
    public String getDoctorName() {
        return mDoctorName;
    }

    /**
     * 返回医生职称
     */
    public String getDoctorTitle() {
        return mDoctorTitle;
    }

    /**
     * 返回医生科室
     */
    public String getDoctorDepartment() {
        return mDoctorDepartment;
    }

    /**
     * 返回医生专长
     */
    public String getDoctorSpecialty() {
        return mDoctorSpecialty;
    }

    /**
     * 返回粉丝总数
     */
    public int getFansCount() {
        return mFansCount;
    }

    /**
     * 返回医生咨询人数
     */
    public String getConsultationCount() {
        return mConsultationCount;
    }

    /**
     * 返回医生问题处理率
     */
    public String getAnswerRate() {
        return mAnswerRate;
    }

    @Override
    public void render(@NonNull View view, @NonNull Card card) {
        // Base rendering runs first, then each field view is filled; a lookup that finds no view
        // returns null and that field is skipped.
        super.render(view, card);

        //姓名
        TextView doctorNameView = findViewById(view, R.id.doctor_name, TextView.class);
        if (doctorNameView != null) {
            // Name, title and department get no fallback, so a null value leaves the view with
            // empty text.
            doctorNameView.setText(getDoctorName());
        }

        //职称
        TextView doctorTitleView = findViewById(view, R.id.doctor_title, TextView.class);
        if (doctorTitleView != null) {
            doctorTitleView.setText(getDoctorTitle());
        }

        ImageView imageView = findViewById(view, R.id.doctor_header, ImageView.class);

        if (imageView != null) {
            // Avatar precedence: an explicit drawable wins; otherwise the image URL is loaded as a
            // round avatar, and with no URL the default doctor avatar is shown.
            if (getDrawable() == null) {
                String url = getImageUrl();
                    if (TextUtils.isEmpty(url)) {
                        imageView.setImageResource(UiUtils.getDefaultAvatarForDoctor());
                    } else {
                        ImageUtils.setRoundAvatar(url, imageView, UiUtils.getDefaultAvatarForDoctor());
                    }

            } else {
                imageView.setImageDrawable(getDrawable());
            }
        }

        //科室
        TextView doctorDepartmentView = findViewById(view, R.id.doctor_department, TextView.class);
        if (doctorDepartmentView != null) {
            doctorDepartmentView.setText(getDoctorDepartment());
        }

        //领域
        TextView doctorSpecialtyView = findViewById(view, R.id.doctor_specialty, TextView.class);
        if (doctorSpecialtyView != null) {
            doctorSpecialtyView.setText(getDoctorSpecialty());
            // Checks the text now in the view, so a null or empty specialty hides the line and
            // GONE also removes its space from the layout.
            if (TextUtils.isEmpty(doctorSpecialtyView.getText().toString())) {
                doctorSpecialtyView.setVisibility(View.GONE);
            } else {
                doctorSpecialtyView.setVisibility(View.VISIBLE);
            }
        }

        //粉丝
        TextView fansCountView = findViewById(view, R.id.fans_count, TextView.class);
        if (fansCountView != null) {
            int fanCount = getFansCount();
            // For example, 12 shows "12" while -1 shows "0".
            if (fanCount >= 0) {
                fansCountView.setText(String.valueOf(fanCount));
            } else {
                fansCountView.setText(String.valueOf(0));
            }

        }

        //咨询人数
        TextView consultationCountView = findViewById(view, R.id.consultation_count, TextView.class);
        if (consultationCountView != null) {
            String consultation = getConsultationCount();
            // TextUtils.isEmpty treats null and "" alike, so an unset count shows "0".
            if (TextUtils.isEmpty(consultation)) {
                consultationCountView.setText(String.valueOf(0));
            } else
                consultationCountView.setText(consultation);
        }


        //问题处理率
        TextView answerRateView = findViewById(view, R.id.answer_rate, TextView.class);
        if (answerRateView != null) {
            String answerRate = getAnswerRate();
            if (TextUtils.isEmpty(answerRate)) {
                // An unset rate shows the zero_percent resource text.
                answerRateView.setText(getContext().getString(R.string.zero_percent));
            } else
                answerRateView.setText(answerRate);
        }
    }
}
