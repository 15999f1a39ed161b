/*
 * Drives the call-patient action. callPatient checks the order id and the network, shows progress
 * and hands the request to the interactor with itself as listener. On success it parses the
 * response's "data" object into a result model, shows the model's description as a prompt and
 * closes the screen. If parsing throws or the model is null, it shows the error view instead and
 * the screen stays open. A request failure only shows the message prompt and hides progress.
 */
package com.health.doctor.order.detail.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.bean.CallPatientResultModel;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.util.Logger;

public class CallPatientPresenterImpl implements CallPatientContact.CallPatientPresenter, CallPatientContact.OnCallPatientFinishedListener {

    private final CallPatientContact.CallPatientView mCallPatientView;
    private final CallPatientContact.CallPatientInteractor mCallPatientInteractor;

    private final String TAG = this.getClass().getSimpleName();

    public CallPatientPresenterImpl(CallPatientContact.CallPatientView callPatientView, Context context){
        this.mCallPatientView = callPatientView;
        this.mCallPatientInteractor = new CallPatientInteractorImpl(context);
    }

    @Override
    public void callPatient(String orderId) {

        // An empty id is only logged; no progress is shown and no request goes out.
        if(TextUtils.isEmpty(orderId)){
            mCallPatientView.printNullOrEmptyDataLog("mOrderId");
            return;
        }else  if (mCallPatientView.isNetworkAvailable()) {
            mCallPatientView.hidePageNullOrErrorView();

            mCallPatientView.showProgress();

            mCallPatientInteractor.callPatient(orderId, this);
        } else {
            mCallPatientView.showNoInternetView();
        }
    }

    @Override
    public void onCallPatientSuccess(String result) {
        try {
            // Progress is hidden first, so it is gone even when the parsing below throws.
            mCallPatientView.hideProgress();

            JSONObject jo = JSONObject.parseObject(result);

            // A missing "data" key leaves this null and toJSONString throws; the catch shows the
            // error view and the screen stays open.
            JSONObject jsonObjectData = jo.getJSONObject("data");
            CallPatientResultModel callPatientResultModel = JSonUtils.parseObjectWithoutException(jsonObjectData.toJSONString(), CallPatientResultModel.class);

            if (callPatientResultModel == null) {
                mCallPatientView.showErrorResponseView();
            } else {

                String prompt = callPatientResultModel.getCodeDesc();

                // A parsed model closes the screen next whether or not a prompt was shown.
                if(TextUtils.isEmpty(prompt)){
                    mCallPatientView.printNullOrEmptyDataLog("prompt");
                }else{
                    mCallPatientView.showWaitPhonePrompt(prompt);
                }

                mCallPatientView.finishActivity();
            }


        } catch (Exception e) {
            Logger.e(TAG, "exception:" + e.getMessage());
            mCallPatientView.showErrorResponseView();
        }
    }

    @Override
    public void onCallPatientFailure(String message) {
        // Unlike the order-detail failure path, the error view is not shown here, only the
        // message.
        mCallPatientView.showErrorResponsePrompt(message);
        mCallPatientView.hideProgress();
    }
}
