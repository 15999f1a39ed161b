/*
 * Loads medical-record pages for the view: getMedicalRecordList optionally shows progress and asks
 * the interactor, registering itself as listener. A reply's "data" object is parsed into a
 * HealthRecordModel and passed to the view, while a transport failure or a missing "data" object
 * reaches the view as a failure message.
 */
package com.health.doctor.medicalrecord.p;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.medicalrecord.MedicalRecordContract;
import com.healthrecord.m.HealthRecordModel;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.util.Logger;

public class MedicalRecordPresenterImpl implements MedicalRecordContract.MedicalRecordPresenter, MedicalRecordContract.HttpRequestListener {
    private final MedicalRecordContract.MedicalRecordView mView;
    private final MedicalRecordContract.MedicalRecordInteractor mInteractor;
    private static final String TAG = MedicalRecordPresenterImpl.class.getSimpleName();

    public MedicalRecordPresenterImpl(Context context, MedicalRecordContract.MedicalRecordView view) {
        mView = view;
        mInteractor = new MedicalRecordInteractorImpl(context);
    }

    @Override
    public void onMedicalRecordSuccess(String result) {
        try {
            // Progress is hidden first even when the request was made with showProgress false, so
            // the view must accept hiding an indicator it never showed.
            mView.hideProgress();
            JSONObject json = JSONObject.parseObject(result);
            // Only NullPointerException is caught; a missing "data" object ends there, is
            // logged, and is reported to the view as a failure.
            JSONObject data = json.getJSONObject("data");
            HealthRecordModel healthRecordModel = JSonUtils.parseObjectWithoutException(data.toJSONString(), HealthRecordModel.class);
            // An unparsable data object is only logged at debug level; the view gets neither
            // success nor failure.
            if (healthRecordModel == null) {
                Logger.d(TAG, "model is null result = " + result);
                return;
            }
            mView.getMedicalRecordSuccess(healthRecordModel);
        } catch (NullPointerException e) {
            Logger.e(TAG, "exception:" + e.getMessage());
            mView.getMedicalRecordFailure(e.getMessage());
        }
    }

    @Override
    public void onMedicalRecordFailure(String msg) {
        mView.hideProgress();
        mView.getMedicalRecordFailure(msg);
    }

    @Override
    public void getMedicalRecordList(boolean showProgress, int pageID, int pageSize, String personId) {
        if (showProgress) {
            // Example: a refresh with showProgress false calls the interactor directly, yet its
            // reply still calls hideProgress.
            mView.showProgress();
        }
        mInteractor.getMedicalRecord(pageID, pageSize, personId, this);
    }
}
