package com.health.doctor.prescriptionv2.channel;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.prescriptionv2.PrescriptionContact;
import com.peachvalley.utils.JSonUtils;
import com.evtario.appbase.bean.PrescriptionUserInfo;
import com.seldafen.util.Logger;

/**
 * Fetches patient info for a prescription and hands the parsed "data" object to the view as a
 * PrescriptionUserInfo.
 */
public class PrescriptionUserInfoPresenterImpl implements PrescriptionContact.PrescriptionUserInfoPresenter, PrescriptionContact.OnPrescriptionUserInfoListener {
    private static final String TAG = PrescriptionUserInfoPresenterImpl.class.getSimpleName();
    private final PrescriptionContact.PrescriptionUserInfoView mView;
    private final PrescriptionContact.PrescriptionUserInfonteractor mInteractor;

    public PrescriptionUserInfoPresenterImpl(Context context, PrescriptionContact.PrescriptionUserInfoView view) {
        mView = view;
        mInteractor = new PrescriptionUserInfonteractorImpl(context);
    }

    @Override
    public void getPrescriptionUserInfo(String xbkpUser) {
        // Progress is shown before the request. Both the success and failure callbacks hide it.
        mView.showProgress();
        mInteractor.getPrescriptionUserInfo(xbkpUser, this);
    }

    @Override
    public void onPrescriptionUserInfoSuccess(String result) {
        try {
            // Hidden first, so progress is cleared even if parsing below fails.
            mView.hideProgress();
            // A response without a "data" object throws NullPointerException. It is caught and
            // logged, and the view gets neither callback.
            JSONObject jsonObject = JSONObject
                    .parseObject(result).getJSONObject("data");

            PrescriptionUserInfo pui = JSonUtils.parseObjectWithoutException(
                    jsonObject.toJSONString(), PrescriptionUserInfo.class);
            // A null parse result is only logged. The view is not told of success or failure.
            if (pui == null) {
                Logger.d(TAG, "model is null " + "result = " + result);
            } else {
                mView.getPrescriptionUserInfoSuccess(pui);
            }
        } catch (NullPointerException ex) {
            Logger.e(TAG, "exception:" + ex.getMessage());
        }

    }

    @Override
    public void onPrescriptionUserInfoFailure(String error) {
        mView.hideProgress();
        mView.getPrescriptionUserInfoFailure(error);
    }
}
