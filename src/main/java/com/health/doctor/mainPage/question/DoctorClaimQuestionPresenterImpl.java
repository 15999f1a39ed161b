/*
 * Drives the claim-question screen: it shows progress, hands the id to the interactor with itself
 * as listener, and on reply turns the JSON body's "data" object into a result model. If the model
 * has both patient names the view opens a single chat with them; otherwise the reply is only
 * logged. Progress is hidden before any parsing, and the failure path hides it as well.
 */
package com.health.doctor.mainPage.question;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.bean.DoctorClaimQuestionResultModel;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.util.Logger;

public class DoctorClaimQuestionPresenterImpl implements DoctorClaimQuestionContact.DoctorClaimQuestionPresenter, DoctorClaimQuestionContact.OnDoctorClaimQuestionFinishedListener {
    private final DoctorClaimQuestionContact.DoctorClaimQuestionView mDoctorClaimQuestionView;
    private final DoctorClaimQuestionContact.DoctorClaimQuestionInteractor mDoctorClaimQuestionInteractor;
    private final String TAG = getClass().getSimpleName();

    public DoctorClaimQuestionPresenterImpl(DoctorClaimQuestionContact.DoctorClaimQuestionView doctorClaimQuestionView, Context context) {
        mDoctorClaimQuestionView = doctorClaimQuestionView;
        // The presenter builds its own interactor from the context, so callers supply only the
        // view and the context.
        mDoctorClaimQuestionInteractor = new DoctorClaimQuestionInteractorImpl(context);
    }

    @Override
    public void doctorClaimQuestion(String id) {
        mDoctorClaimQuestionView.showProgress();
        // Passing this registers the presenter as the listener; the reply arrives later in one of
        // the two callbacks below.
        mDoctorClaimQuestionInteractor.doctorClaimQuestion(id, this);
    }

    @Override
    public void onDoctorClaimQuestionSuccess(String result) {
        try {
            mDoctorClaimQuestionView.hideProgress();
            JSONObject json = JSONObject.parseObject(result);
            // Without a "data" object this is null, and toJSONString throws; the catch below logs it
            // and shows an error prompt.
            JSONObject data = json.getJSONObject("data");
            // A null model is handled by the check below: it is logged, and the view gets no
            // further call and no error prompt.
            DoctorClaimQuestionResultModel doctorClaimQuestionResultModel = JSonUtils.parseObjectWithoutException(data.toJSONString(), DoctorClaimQuestionResultModel.class);
            if (doctorClaimQuestionResultModel == null) {
                Logger.e(TAG, "Invalid data.result=" + result);
                return;
            }
            String patientName = doctorClaimQuestionResultModel.getPatientName();
            String patientXBKPName = doctorClaimQuestionResultModel.getPatientXBKPName();
            // The chat needs both names; for example, a model with patientName set but an empty
            // patientXBKPName is logged and no chat opens.
            if (TextUtils.isEmpty(patientName) || TextUtils.isEmpty(patientXBKPName)) {
                Logger.e(TAG, "Invalid data.result=" + result);
                return;
            }
            mDoctorClaimQuestionView.gotoSingleChatActivity(patientXBKPName, patientName);
        } catch (Exception e) {
            // Logged twice, once without and once with the tag; the view then gets the exception's
            // message, which can be null.
            Logger.e("onDoctorClaimQuestionSuccess exception: " + e.getMessage());
            Logger.e(TAG, "exception:" + e.getMessage());
            //fail to parse the result
            mDoctorClaimQuestionView.showErrorResponsePrompt(e.getMessage());
        }
    }

    @Override
    public void onDoctorClaimQuestionFailure(String msg) {
        // Failure always shows the message.
        mDoctorClaimQuestionView.hideProgress();
        mDoctorClaimQuestionView.showErrorResponsePrompt(msg);
    }
}
