/*
 * Loads patient info for a user id: the request shows the view's progress, the interactor fetches
 * the data, and this class, passed as the interactor's listener, handles the reply. On success,
 * the JSON "data" object is converted to PrescriptionUserInfo and handed to the view. A missing
 * object, an unparsable reply or a null result is reported as a failure with the invalid-response
 * text. Both callbacks hide the progress indicator first.
 */
package com.health.doctor.prescriptionv2.channel;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.prescriptionv2.PrescriptionContact;
import com.peachvalley.utils.JSonUtils;
import com.evtario.appbase.bean.PrescriptionUserInfo;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class PrescriptionUserInfoPresenterImpl implements PrescriptionContact.PrescriptionUserInfoPresenter, PrescriptionContact.OnPrescriptionUserInfoListener {
    private static final String TAG = PrescriptionUserInfoPresenterImpl.class.getSimpleName();
    private final PrescriptionContact.PrescriptionUserInfoView mView;
    private final PrescriptionContact.PrescriptionUserInfonteractor mInteractor;
    private final Context mContext;

    public PrescriptionUserInfoPresenterImpl(Context context, PrescriptionContact.PrescriptionUserInfoView view) {
        mView = view;
        mContext = context;
        // The interactor is created once with the context, and the presenter passes itself as the
        // listener on each call.
        mInteractor = new PrescriptionUserInfonteractorImpl(context);
    }

    @Override
    public void getPrescriptionUserInfo(String xbkpUser) {
        mView.showProgress();
        // The interactor reports back through onPrescriptionUserInfoSuccess or
        // onPrescriptionUserInfoFailure below.
        mInteractor.getPrescriptionUserInfo(xbkpUser, this);
    }

    @Override
    public void onPrescriptionUserInfoSuccess(String result) {
        try {
            // Progress is hidden before parsing, so it closes even when parsing fails.
            mView.hideProgress();
            // A response without a "data" object, or one that is not valid JSON, throws a runtime
            // exception. It is caught, logged and reported to the view as a failure.
            JSONObject jsonObject = JSONObject
                    .parseObject(result).getJSONObject("data");

            PrescriptionUserInfo pui = JSonUtils.parseObjectWithoutException(
                    jsonObject.toJSONString(), PrescriptionUserInfo.class);
            // A null parse result is logged and reported to the view as a failure.
            if (pui == null) {
                Logger.d(TAG, "model is null " + "result = " + result);
                mView.getPrescriptionUserInfoFailure(mContext.getString(R.string.appbase_invalid_response));
            } else {
                mView.getPrescriptionUserInfoSuccess(pui);
            }
        } catch (RuntimeException ex) {
            Logger.e(TAG, "exception:" + ex.getMessage());
            mView.getPrescriptionUserInfoFailure(mContext.getString(R.string.appbase_invalid_response));
        }

    }

    @Override
    public void onPrescriptionUserInfoFailure(String error) {
        mView.hideProgress();
        // The interactor's error string is forwarded to the view unchanged.
        mView.getPrescriptionUserInfoFailure(error);
    }
}
