/*
 * Takes the old remark from the intent and puts it in the input with the cursor at its end. On
 * save it either closes, warns about a missing patient, or sends the remark through
 * UpdateRemarkPresenterImpl. The presenter drives progress and calls back through the
 * UpdateRemarkView methods; a failure shows the server message and keeps the screen open.
 */
package com.health.im.conversation.setting.remark;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.health.im.BaseActivity;
import com.health.im.event.UpdateRemarkEvent;
import com.seldafen.b.R;
import com.seldafen.util.ToastUtil;

/**
 * Edits the remark of a patient (extras patient_guid and remark). Saving sends it to the server,
 * posts UpdateRemarkEvent and closes; an unchanged remark just closes.
 */
public class UpdateRemarkActivity extends BaseActivity implements UpdateRemarkContact.UpdateRemarkView {

    public static final String EXTRA_PATIENT_GUID = "patient_guid";
    public static final String EXTRA_REMARK = "remark";

    private String mPatientGuid;
    private String mOldRemark;
    private EditText mRemarkView;
    private UpdateRemarkContact.UpdateRemarkPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_update_remark);
        mPatientGuid = getIntent().getStringExtra(EXTRA_PATIENT_GUID);
        mOldRemark = getIntent().getStringExtra(EXTRA_REMARK);
        // A missing remark becomes "", so setSelection and the trim in saveRemark never see null.
        if (mOldRemark == null) {
            mOldRemark = "";
        }
        decodeSystemTitle(R.string.im_remark_title, backClickListener);
        overrideTitleActionBtn(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRemark();
            }
        });
        mRemarkView = (EditText) findViewById(R.id.im_remark_input);
        mRemarkView.setText(mOldRemark);
        mRemarkView.setSelection(mOldRemark.length());
        mPresenter = new UpdateRemarkPresenterImpl(this, this);
    }

    void saveRemark() {
        String remark = mRemarkView.getText().toString().trim();
        // Both sides are trimmed: an old "Tom " and a typed "Tom" count as unchanged and just
        // close. An emptied field that differs from the old remark is sent, which clears it.
        if (remark.equals(mOldRemark.trim())) {
            finish();
        } else if (TextUtils.isEmpty(mPatientGuid)) {
            ToastUtil.getInstance(this).makeText(R.string.im_remark_no_patient);
        } else {
            hideSoftKeyBoard();
            mPresenter.updateRemark(mPatientGuid, remark);
        }
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    @Override
    public void onUpdateRemarkSuccess(String remark) {
        ToastUtil.getInstance(this).makeText(R.string.im_remark_saved);
        // Carries mPatientGuid together with the remark this callback received.
        postEventBus(new UpdateRemarkEvent(mPatientGuid, remark));
        finish();
    }

    @Override
    public void onUpdateRemarkFailure(String message) {
        ToastUtil.getInstance(this).promptServerError(message);
    }
}
