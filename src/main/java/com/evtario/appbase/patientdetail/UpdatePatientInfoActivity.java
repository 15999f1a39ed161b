package com.evtario.appbase.patientdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.RadioButton;

import com.evtario.appbase.bean.PrescriptionPatientInfo;
import com.health.im.BaseActivity;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

/**
 * Edits one field of a patient card. Extras: "patientInfoModel" (PrescriptionPatientInfo) and
 * "update_type"; "update_gender" offers male and female with the card's gender ticked. Picking
 * one ends the screen with RESULT_OK and the card, gender updated, as the "result" extra.
 */
public class UpdatePatientInfoActivity extends BaseActivity {

    public static final String INTENT_KEY_PATIENT_INFO = "patientInfoModel";
    public static final String INTENT_KEY_UPDATE_TYPE = "update_type";
    public static final String INTENT_KEY_RESULT = "result";
    public static final String UPDATE_TYPE_GENDER = "update_gender";

    private static final String TAG = UpdatePatientInfoActivity.class.getSimpleName();

    private PrescriptionPatientInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String updateType = null;
        if (extras != null) {
            mInfo = extras.getParcelable(INTENT_KEY_PATIENT_INFO);
            updateType = extras.getString(INTENT_KEY_UPDATE_TYPE);
        }
        if (mInfo == null) {
            mInfo = new PrescriptionPatientInfo();
        }
        if (!UPDATE_TYPE_GENDER.equals(updateType)) {
            Logger.e(TAG, "Unknown update type: " + updateType);
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(R.layout.appbase_update_patient_info);
        decodeSystemTitle(getString(R.string.appbase_update_gender_title), backClickListener);

        RadioButton male = (RadioButton) findViewById(R.id.appbase_update_gender_male);
        RadioButton female = (RadioButton) findViewById(R.id.appbase_update_gender_female);
        male.setChecked(mInfo.getGender() == PrescriptionPatientInfo.GENDER_MALE);
        female.setChecked(mInfo.getGender() == PrescriptionPatientInfo.GENDER_FEMALE);
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithGender(PrescriptionPatientInfo.GENDER_MALE);
            }
        });
        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithGender(PrescriptionPatientInfo.GENDER_FEMALE);
            }
        });
    }

    private void finishWithGender(int gender) {
        mInfo.setGender(gender);
        Intent data = new Intent();
        data.putExtra(INTENT_KEY_RESULT, (Parcelable) mInfo);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
