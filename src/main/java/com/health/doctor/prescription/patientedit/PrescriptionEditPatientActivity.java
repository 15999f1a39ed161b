/*
 * Screen for editing the details of a patient chosen or created while writing a prescription.
 * parseIntent reads the patient record, id, flags and title from the intent extras, and
 * onContentChanged then fills the form. If the load flag is set, it also asks the presenter for
 * the stored patient for the current doctor. Saving goes through savePatientDetailInfo, and a
 * successful save posts RefreshPrescriptionPatientEvent and closes the screen. Leaving with
 * incomplete or unsaved data first asks for confirmation in a single reused dialog.
 */
package com.health.doctor.prescription.patientedit;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.health.doctor.event.RefreshMyPatientEvent;
import com.health.doctor.event.RefreshPrescriptionPatientEvent;
import com.health.im.AppSharedPreferencesHelper;
import com.evtario.appbase.bean.PrescriptionPatientInfo;
import com.evtario.appbase.patientdetail.EditPatientDetailAbstractActivity;
import com.evtario.appbase.patientdetail.GetPrescriptionPatientInfoContact;
import com.evtario.appbase.patientdetail.GetPrescriptionPatientInfoPresenterImpl;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;

/**
 * 处方开立-创建新患者 编辑新患者信息
 */

public class PrescriptionEditPatientActivity extends EditPatientDetailAbstractActivity implements GetPrescriptionPatientInfoContact.View {

    /**
     * Created lazily by the first showConfirmBackDialog call and reused afterwards; the dialog
     * listeners dismiss it through this field.
     */
    private Dialog confirmDialog = null;

    /**
     * Set from the intent; when true, onDestroy posts RefreshMyPatientEvent however the screen is
     * closed, saved or not.
     */
    private boolean mIsFromAddNewPatient;

    public static final String INTENT_PARAM_KEY_TITLE = "param_key_title";
    public static final String INTENT_PARAM_KEY_PATIENT_XBID = "patient_id";
    public static final String INTENT_PARAM_KEY_IS_ADD_NEW_PATIENT = "param_key_is_add_new_patient";
    public static final String INTENT_PARAM_KEY_IS_LOAD_INFO = "param_key_is_load_info";

    private String systemTitle;
    private boolean isLoadPatientInfo;

    private GetPrescriptionPatientInfoContact.Presenter getPrescriptionPatientPresenter;


    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // When isLoadPatientInfo is true this reaches the presenter, so initData must already have
        // created it.
        syncData();
    }

    @Override
    public int getMainLayoutResId() {
        return R.layout.activity_edit_patient_detail;
    }

    @Override
    protected void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing or null parcel is replaced by an empty PrescriptionPatientInfo, so later
            // code always has a record to edit. Without any extras, nothing here runs.
            prescriptionPatientInfo = bundle.getParcelable("param_key_patient_info");
            if (prescriptionPatientInfo == null) {
                Logger.d(TAG, "prescriptionPatientInfo is null!");
                prescriptionPatientInfo = new PrescriptionPatientInfo();
            }
            patientXBid = bundle.getString(INTENT_PARAM_KEY_PATIENT_XBID, "");
            mIsFromAddNewPatient = bundle.getBoolean(INTENT_PARAM_KEY_IS_ADD_NEW_PATIENT);
            isLoadPatientInfo = bundle.getBoolean(INTENT_PARAM_KEY_IS_LOAD_INFO, false);
            // Falls back to the default edit-patient title when the caller passes none.
            systemTitle = bundle.getString(INTENT_PARAM_KEY_TITLE, getDefaultSystemTitle());
            // Taken after all extras are read, so the record from the intent is the state later
            // compared for changes.
            recordOldModel();
        }
    }

    @Override
    protected void initTitle() {
        decodeSystemTitle(systemTitle, backClickListener);
        overrideTitleActionBtn(R.string.save, rightBtnClickListener);
    }

    @Override
    protected void initData() {
        super.initData();
        getPrescriptionPatientPresenter = new GetPrescriptionPatientInfoPresenterImpl(this, this);
    }

    private void syncData() {
        refreshUI();
        if (isLoadPatientInfo) {
            getPrescriptionPatientPresenter.getPrescriptionPatient(AppSharedPreferencesHelper.getCurrentUid(), patientXBid);
        }
    }

    /**
     * 标题栏保存按钮点击事件
     */
    private final View.OnClickListener rightBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            savePatientDetailInfo();
        }
    };

    @Override
    protected void onDestroy() {
        if (mIsFromAddNewPatient) {
            postBusEvent(new RefreshMyPatientEvent());
        }
        super.onDestroy();
    }

    @Override
    public void onSavePrescriptionPatientSuccess(PrescriptionPatientInfo prescriptionPatientInfo) {
        ToastUtil.getInstance(this).makeText(getString(R.string.prescription_save_patient_suc));
        postBusEvent(new RefreshPrescriptionPatientEvent(prescriptionPatientInfo));
        finish();
    }

    @Override
    public void onGetPrescriptionPatientInfoSuccess(PrescriptionPatientInfo prescriptionPatientInfo) {
        // The fetched record replaces the one from the intent. recordOldModel runs again before
        // refreshUI so the loaded data, not the empty form, counts as unchanged.
        this.prescriptionPatientInfo = prescriptionPatientInfo;
        recordOldModel();
        refreshUI();
    }

    private String getDefaultSystemTitle() {
        return getString(R.string.prescription_edit_patient_title);
    }

    @Override
    protected String getDoctorGuid() {
        return AppSharedPreferencesHelper.getCurrentUid();
    }

    @Override
    protected void backEvent() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // An empty message means no dialog. Only the branches that set both a message and a
        // right-hand listener show one.
        String message = "";
        View.OnClickListener leftBtnClickListener = null;
        View.OnClickListener rightBtnClickListener = null;

        if (isIncompleteInformation()) {
            message = getString(R.string.msg_patient_info_incomplete);
            // Incomplete data: the left button just closes the dialog and keeps editing, and the
            // right button leaves without saving.
            leftBtnClickListener = cancelListener;
            rightBtnClickListener = backListener;
        } else if (isChanged()) {
            message = getString(R.string.msg_patient_info_need_save);
            // Complete but edited data: the left button discards the changes, and the right button
            // saves, which finishes the screen on success.
            leftBtnClickListener = backListener;
            rightBtnClickListener = saveListener;
        } else {
            super.onBackPressed();
        }

        if (!TextUtils.isEmpty(message) && rightBtnClickListener != null) {
            showConfirmBackDialog(message, leftBtnClickListener, rightBtnClickListener);
        }
    }

    private final View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirmDialog.dismiss();
            // Calls the superclass back handling directly, because calling this class's
            // onBackPressed would run the checks and show the dialog again.
            PrescriptionEditPatientActivity.super.onBackPressed();
        }
    };

    /**
     * 弹框提示框，保存按钮点击事件
     */
    private final View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirmDialog.dismiss();
            savePatientDetailInfo();
        }
    };

    /**
     * 弹框提示框，取消按钮点击事件
     */
    private final View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirmDialog.dismiss();
        }
    };

    /**
     * 显示保存dialog
     */
    public void showConfirmBackDialog(String message, View.OnClickListener leftBtnOnClickListener, View.OnClickListener rightBtnClickListener) {
        if (confirmDialog == null) {
            confirmDialog = MyDialogFactory.getDialogFactory().showCommonDialog(PrescriptionEditPatientActivity.this,
                    message, getString(R.string.common_cancel), getString(com.seldafen.R.string.dialog_action_okay),
                    leftBtnOnClickListener, rightBtnClickListener);
        } else {
            // Reusing the dialog only replaces the message and the non-null listeners. A null
            // argument leaves the button's earlier listener in place, and the button labels set at
            // creation stay unchanged.
            TextView messageView = ButterKnife.findById(confirmDialog, R.id.tv_msg);
            messageView.setText(message);
            TextView btnLeft = ButterKnife.findById(confirmDialog, R.id.btn_left);
            TextView btnRight = ButterKnife.findById(confirmDialog, R.id.btn_right);
            if (leftBtnOnClickListener != null) {
                btnLeft.setOnClickListener(leftBtnOnClickListener);
            }
            if (rightBtnClickListener != null) {
                btnRight.setOnClickListener(rightBtnClickListener);
            }
            confirmDialog.show();
        }
    }
}
