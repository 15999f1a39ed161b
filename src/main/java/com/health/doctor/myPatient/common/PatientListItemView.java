/*
 * Shows one patient as a list row with avatar, name, sex, age, an optional selection mark and a
 * case icon. init inflates the layout, then setUI pushes the current patient, checkbox flag and
 * filter text into the bound views; setPatientInfo repeats that for a reused row. When a filter
 * string is set, each literal occurrence of it in the name is drawn in the primary color. Every
 * view field is null-checked before use, and a null patient leaves the inflated layout as it is.
 */
package com.health.doctor.myPatient.common;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.health.doctor.bean.PatientInfo;
import com.health.doctor.bean.PatientInfoUseXbId;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Patient List Item View
 */
public class PatientListItemView extends SNSItemView {
    @BindView(R.id.select_status)
    ImageView mCheckBoxView;

    @BindView(R.id.patient_header)
    ImageView mAvatarView;

    @BindView(R.id.patient_name)
    TextView mNameView;

    @BindView(R.id.patient_sex)
    TextView mSexView;

    @BindView(R.id.patient_age)
    TextView mAgeView;

    @BindView(R.id.patient_case_icon)
    ImageView mPatientCaseIv;

    /**
     * The patient shown by the row; null is allowed and makes setUI return right after binding.
     */
    private PatientInfoUseXbId mPatientInfo;
    private boolean mShowCheckBox;
    private String mFilterStr;

    /**
     * Starts with no patient, the checkbox shown and an empty filter, so setUI only binds and
     * logs.
     */
    public PatientListItemView(Context context) {
        this(context, null, true, "");
    }

    public PatientListItemView(Context context, final PatientInfoUseXbId patientInfo, final boolean showCheckBox, final String filterStr) {
        super(context);
        mPatientInfo = patientInfo;
        mShowCheckBox = showCheckBox;
        mFilterStr = filterStr;
        init();
    }

    private void init() {
        // Clearing first keeps a repeated init from stacking a second copy of the layout.
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied.
        removeAllViews();
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.select_patient_item_view, null);
        addView(convertView);
        setUI();
    }

    public void setPatientInfo(PatientInfoUseXbId patientInfo, boolean showCheckBox) {
        this.mPatientInfo = patientInfo;
        this.mShowCheckBox = showCheckBox;
        setUI();
    }

    /**
     * Only stored; the highlight changes on the next setPatientInfo call, since that is what
     * reruns setUI.
     */
    public void setFilterStr(String filterStr) {
        mFilterStr = filterStr;
    }

    private void setUI() {
        // Runs before the patient check, so it happens for a null patient too.
        bindView();

        if (mPatientInfo == null) {
            Logger.e("GroupChatMember is null");
            return;
        }

        if (mAvatarView != null) {
            mAvatarView.setVisibility(VISIBLE);
        }

        if (mSexView != null) {
            mSexView.setVisibility(VISIBLE);
        }

        if (mAgeView != null) {
            mAgeView.setVisibility(VISIBLE);
        }

        // When shown, the drawable follows the patient's select status through refreshCheckUI;
        // when hidden, the status is not read at all.
        if (mCheckBoxView != null) {
            if (mShowCheckBox) {
                mCheckBoxView.setVisibility(VISIBLE);
                refreshCheckUI();
            } else {
                mCheckBoxView.setVisibility(GONE);
            }
        }

        String url = mPatientInfo.getAvatar();
        if (mAvatarView != null) {
            // An empty or null avatar URL falls back to the bundled default image.
            if (TextUtils.isEmpty(url)) {
                mAvatarView.setImageResource(R.drawable.default_avatar);
            } else {
                displayImage(url, mAvatarView);
            }
        }

        String name = mPatientInfo.getName();
        if (mNameView != null) {
            // With no filter, or with an empty name, the plain name is shown; otherwise the
            // filter matches are highlighted.
            if (StringUtil.isEmpty(mFilterStr) || StringUtil.isEmpty(name)) {
                mNameView.setText(name);
            } else if (!StringUtil.isEmpty(name)) {
                Spannable wordtoSpan = new SpannableString(name);
                if (!StringUtil.isEmpty(mFilterStr)) {
                    // Highlight the search text literally, not as a regular expression
                    String compileName = Pattern.quote(mFilterStr);
                    Pattern p = Pattern.compile(compileName);
                    Matcher m = p.matcher(name);
                    // Matches do not overlap and are case-sensitive: filter "an" on "Hanan" colors
                    // 1..3 and 3..5, while "AN" colors nothing.
                    while (m.find()) {
                        int start = m.start();
                        int end = m.end();
                        wordtoSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.primary)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                mNameView.setText(wordtoSpan);
            }
        }

        int gender = mPatientInfo.getGender();
        if (mSexView != null) {
            if (PatientInfo.GENDER_MALE == gender) {
                mSexView.setText(mContext.getString(R.string.male));
            } else if (PatientInfo.GENDER_FEMALE == gender) {
                mSexView.setText(mContext.getString(R.string.female));
            } else {
                // Any gender value other than the two constants reads as unknown.
                mSexView.setText(mContext.getString(R.string.unknown));
            }
        }

        if (mAgeView != null) {
            // The age number is turned into a string and passed as the format argument of the age
            // text.
            mAgeView.setText(mContext.getString(R.string.age, "" + mPatientInfo.getAge()));
        }

        if (mPatientCaseIv != null) {
            // TextUtils.equals is null-safe, so a missing record flag hides the icon, as does any
            // value other than "0".
            if (TextUtils.equals(mPatientInfo.getRecord_flag(), "0")) {
                mPatientCaseIv.setVisibility(VISIBLE);
            } else {
                mPatientCaseIv.setVisibility(GONE);
            }
        }
    }

    /**
     * refresh selected UI
     * 1: Selected
     * 2: Disabled
     */
    private void refreshCheckUI() {
        // Enable, selected and any other status map to three different drawables; mPatientInfo
        // must be non-null here, since it is read before any check.
        int selectStatus = mPatientInfo.getSelect_status();
        if (mCheckBoxView != null) {
            if (PatientInfo.SELECT_STATUS_ENABLE == selectStatus) {
                mCheckBoxView.setImageResource(R.drawable.select_enable);
            } else if (PatientInfo.SELECT_STATUS_SELECTED == selectStatus) {
                mCheckBoxView.setImageResource(R.drawable.select_selected);
            } else {
                mCheckBoxView.setImageResource(R.drawable.select_normal);
            }
        }
    }

    /**
     * Redraws the mark from the status already stored on the patient; it does not change that
     * status.
     */
    public void setSelectStatus() {
        refreshCheckUI();
    }

    public PatientInfo getPaitentInfo() {
        return mPatientInfo;
    }
}
