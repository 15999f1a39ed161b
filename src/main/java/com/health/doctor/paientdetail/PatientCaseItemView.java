/*
 * A list row that shows one patient record as three text lines: name, then relation, gender and
 * age, then time and a detail line. The row inflates its own layout and keeps the text views, and
 * setData stores the record and fills the views at once. The record's fields are mapped through
 * fixed code tables: relation code, gender code and record type.
 */
package com.health.doctor.paientdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.health.doctor.bean.PatientPerson;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class PatientCaseItemView extends SNSItemView {
    private final String TAG = PatientCaseItemView.class.getSimpleName();

    /**
     * The record last passed to setData; it stays null until then, and setUI then only logs.
     */
    private PatientPerson mPatientPerson;

    private TextView mTvName;
    private TextView mTvRelSexAge;
    private TextView mTvTime;
    private TextView mTvDetail;

    public PatientCaseItemView(Context context) {
        super(context);
        // The constructor and onFinishInflate both build the child views, so a row inflated from
        // XML runs init twice.
        init();
    }

    public void setData(PatientPerson myInfo) {
        mPatientPerson = myInfo;
        setUI();
    }

    public PatientPerson getPatientPerson() {
        return mPatientPerson;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        // Clears the earlier children so that a second init call does not stack a second copy of
        // the layout.
        removeAllViews();
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.patient_case_item, null);
        addView(convertView);

        mTvName = (TextView) convertView.findViewById(R.id.tv_name);
        mTvRelSexAge = (TextView) convertView.findViewById(R.id.tv_rel_sex_age);
        mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
        mTvDetail = (TextView) convertView.findViewById(R.id.tv_detail);
    }

    /**
     * Call this only after init has set the text views; setData is the one caller.
     */
    private void setUI() {

        if (mPatientPerson == null) {
            Logger.d(TAG, "mDoctorInfo can not be null!");
        } else {
            // 姓名
            mTvName.setText(mPatientPerson.getName());

            StringBuilder sb = new StringBuilder();

            // 关系 性别 年龄
            sb.append(getRelationStr(mPatientPerson.getRelation_code())).append(' ');
            String strGender;
            // Gender codes: 1 is male, 2 is female, and any other value shows the "unknown"
            // string.
            if (1 == mPatientPerson.getGender()) {
                strGender = mContext.getString(R.string.male);
            } else if (2 == mPatientPerson.getGender()) {
                strGender = mContext.getString(R.string.female);
            } else {
                strGender = mContext.getString(R.string.unknown);
            }

            // Age arrives as a string. If it parses to a positive number it goes through the age
            // format string, so "35" becomes the formatted "35". Otherwise, for example "abc",
            // which fails to parse and leaves ageValue at 0, or "0", the raw text is appended as
            // is.
            int ageValue = 0;
            try {
                ageValue = Integer.parseInt(mPatientPerson.getAge());
            } catch (NumberFormatException e) {
                Logger.e("age exception");
            }

            sb.append(strGender).append(' ');
            if (ageValue > 0) {
                sb.append(mContext.getString(R.string.age, mPatientPerson.getAge()));
            } else {
                sb.append(mPatientPerson.getAge());
            }

            mTvRelSexAge.setText(sb.toString());

            // 时间
            mTvTime.setText(mPatientPerson.getDate_time());

            // 详细内容
            StringBuilder detailSb = new StringBuilder();
            // Types "1" and "2" show the department name and then the result, each only when it is
            // non-empty. Types "3" to "5" show the title. Any other type is logged and leaves the
            // detail line empty.
            if (TextUtils.equals("1", mPatientPerson.getType())
                    || TextUtils.equals("2", mPatientPerson.getType())) {
                if (!TextUtils.isEmpty(mPatientPerson.getDept_name())) {
                    detailSb.append(mPatientPerson.getDept_name()).append(' ');
                }
                if (!TextUtils.isEmpty(mPatientPerson.getResult())) {
                    detailSb.append(mPatientPerson.getResult());
                }
            } else if (TextUtils.equals("3", mPatientPerson.getType())
                    || TextUtils.equals("4", mPatientPerson.getType())
                    || TextUtils.equals("5", mPatientPerson.getType())) {
                if (!TextUtils.isEmpty(mPatientPerson.getTitle())) {
                    detailSb.append(mPatientPerson.getTitle());
                }
            } else {
                Logger.w("unknown type:" + mPatientPerson.getType());
            }

            mTvDetail.setText(detailSb.toString());


        }
    }

    /**
     * Relation codes 0 to 3 map to self, parent, spouse and children; any other code, negative
     * ones too, maps to "other".
     */
    private String getRelationStr(int rcode) {
        String relStr;
        switch (rcode) {
            case 0:
                relStr = getResources().getString(R.string.patient_reletion_self);
                break;
            case 1:
                relStr = getResources().getString(R.string.patient_reletion_parent);
                break;
            case 2:
                relStr = getResources().getString(R.string.patient_reletion_spouse);
                break;
            case 3:
                relStr = getResources().getString(R.string.patient_reletion_children);
                break;
            default:
                relStr = getResources().getString(R.string.patient_reletion_other);
                break;
        }
        return relStr;
    }
}
