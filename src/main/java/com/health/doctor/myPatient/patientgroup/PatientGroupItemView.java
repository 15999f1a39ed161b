/*
 * Row view for one patient group that writes the group name and member count into mNameView. It
 * inflates patient_group_item_view once in the constructor, and setPatientInfo swaps in new data
 * and redraws, which lets the adapter reuse the same view for other rows.
 */
package com.health.doctor.myPatient.patientgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.health.doctor.bean.PatientGroupInfo;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class PatientGroupItemView extends SNSItemView {

    @BindView(R.id.patient_group_name)
    TextView mNameView;
    private PatientGroupInfo mPatientGroupInfo;

    public PatientGroupItemView(Context context, PatientGroupInfo patientInfo) {
        super(context);
        mPatientGroupInfo = patientInfo;
        init();
    }

    public void setPatientInfo(PatientGroupInfo patientInfo) {
        mPatientGroupInfo = patientInfo;
        setUI();
    }

    private void init() {
        // Clears any existing children first so the inflated layout is the only child.
        removeAllViews();
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.patient_group_item_view,
                null);
        addView(convertView);
        setUI();
    }

    private void setUI() {
        bindView();
        // With null data the error is logged and the previous text stays.
        if (mPatientGroupInfo == null) {
            Logger.e("GroupChatMember is null");
            return;
        }
        // Formats the name and count through the patient_group_name_count string resource.
        mNameView.setText(mContext.getString(R.string.patient_group_name_count,
                mPatientGroupInfo.getGroup_name(), mPatientGroupInfo.getNumber_count()));
    }
}
