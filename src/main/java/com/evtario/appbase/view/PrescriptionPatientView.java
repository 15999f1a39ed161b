/*
 * Inflates the patient card layout, keeps its five text views and fills them from a
 * PrescriptionPatientInfo. Filling happens in the constructor and again on each later
 * setPrescriptionPatientInfo call. The name and gender views stay visible and may be blank. Each
 * of the three other rows goes through setRow, which writes its value into the row's format string
 * or hides the row when the value is empty.
 */
package com.evtario.appbase.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtario.appbase.bean.PrescriptionPatientInfo;
import com.seldafen.b.R;

/**
 * The patient card on the prescription screen: name and gender, then date of birth, diagnosis
 * card number and mobile, each row hidden when the card has no value for it.
 */
public class PrescriptionPatientView extends LinearLayout {

    private final TextView mNameView;
    private final TextView mGenderView;
    private final TextView mBirthdateView;
    private final TextView mCardNoView;
    private final TextView mMobileView;

    public PrescriptionPatientView(Context context, PrescriptionPatientInfo info) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.appbase_prescription_patient_view, this, true);
        mNameView = (TextView) findViewById(R.id.appbase_patient_name);
        mGenderView = (TextView) findViewById(R.id.appbase_patient_gender);
        mBirthdateView = (TextView) findViewById(R.id.appbase_patient_birthdate);
        mCardNoView = (TextView) findViewById(R.id.appbase_patient_card_no);
        mMobileView = (TextView) findViewById(R.id.appbase_patient_mobile);
        // Filling runs only after all five views are found, because setPrescriptionPatientInfo
        // writes to each of them.
        setPrescriptionPatientInfo(info);
    }

    public void setPrescriptionPatientInfo(PrescriptionPatientInfo info) {
        if (info == null) {
            // A null info is replaced by a fresh object, so the getters below are never called on
            // null.
            info = new PrescriptionPatientInfo();
        }
        mNameView.setText(info.getName() == null ? "" : info.getName());
        mGenderView.setText(genderText(getContext(), info.getGender()));
        setRow(mBirthdateView, R.string.appbase_patient_birthdate_row, info.getBirthdate());
        setRow(mCardNoView, R.string.appbase_patient_card_no_row, info.getCard_no());
        setRow(mMobileView, R.string.appbase_patient_mobile_row, info.getMobile());
    }

    private void setRow(TextView view, int formatResId, String value) {
        // Null and "" both hide the row. A non-empty value makes the row visible again, so a row
        // hidden for one patient reappears when the card is filled for another.
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
        } else {
            // getString substitutes the value into the row's format resource, so each row's label
            // comes from its own string.
            view.setText(getContext().getString(formatResId, value));
            view.setVisibility(View.VISIBLE);
        }
    }

    /** "Male", "Female" or "" for a gender of 1, 2 or anything else. */
    public static String genderText(Context context, int gender) {
        // Gender is an int code compared with the PrescriptionPatientInfo constants; any other
        // code, such as 0, gets no label.
        if (gender == PrescriptionPatientInfo.GENDER_MALE) {
            return context.getString(R.string.appbase_gender_male);
        } else if (gender == PrescriptionPatientInfo.GENDER_FEMALE) {
            return context.getString(R.string.appbase_gender_female);
        }
        return "";
    }
}
