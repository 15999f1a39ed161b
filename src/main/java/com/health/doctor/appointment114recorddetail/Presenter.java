/*
 * Sends the order detail and cancel requests with the current user's token and the order id,
 * giving each one a Listener tagged with its request type. On success the listener hides the
 * loading view, takes the "data" object from the response and parses it into the model for that
 * type. It then calls the matching view callback. On failure it passes the error text to the
 * matching failure callback.
 */
package com.health.doctor.appointment114recorddetail;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.appointment114common.ILoadingView;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.http.HttpRequestListener;

public class Presenter implements Contact.Presenter {
    private Contact.View mView;
    private ILoadingView mLoadingView;
    private final EvtarioHttpRequestUtil mRequest;

    public Presenter(Context context, Contact.View view, ILoadingView loadingView) {
        mView = view;
        mLoadingView = loadingView;
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getOrderIdDetail(String strOrderId) {
        // TYPE1 makes the listener parse an AppointmentRecordDetailModel and call
        // onGetOrderDetailSuccess.
        mRequest.get114AppointmentDetail(AppSharedPreferencesHelper.getCurrentUserToken(), strOrderId, new Listener(mView, mLoadingView, Listener.TYPE1));
    }

    @Override
    public void getCancelResult(String strOrderId) {
        // TYPE2 makes the listener parse an AppointmentCancelResultModel and call onCancelSuccess.
        mRequest.cancel114Appointment(AppSharedPreferencesHelper.getCurrentUserToken(), strOrderId, new Listener(mView, mLoadingView, Listener.TYPE2));
    }

    private class Listener extends HttpRequestListener {

        /**
         * The type tag alone decides which model is parsed and which callback runs; any other
         * value makes both onSuccess and onFailure call nothing.
         */
        public static final String TYPE1 = "1";
        public static final String TYPE2 = "2";

        private Contact.View mView;
        private ILoadingView mLoadingView;
        private String mType;

        public Listener(Contact.View view, ILoadingView loadingView, String type) {
            this.mView = view;
            this.mLoadingView = loadingView;
            mType = type;
        }

        @Override
        public void onSuccess(String result) {
            mLoadingView.hideLoading();
            // The response body must be a JSON object with a "data" object inside it.
            JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
            if (mType.equals(TYPE1)) {
                // The data object is serialised back to a string and parsed into the model class
                // for this request type.
                AppointmentRecordDetailModel model = JSonUtils.parseObjectWithoutException(data.toJSONString(), AppointmentRecordDetailModel.class);
                mView.onGetOrderDetailSuccess(model);
            } else if (mType.equals(TYPE2)) {
                AppointmentCancelResultModel model = JSonUtils.parseObjectWithoutException(data.toJSONString(), AppointmentCancelResultModel.class);
                mView.onCancelSuccess(model);
            }
        }

        @Override
        public boolean onFailure(int type, String error) {
            // The raw error string goes to the failure callback for this request type.
            if (mType.equals(TYPE1)) {
                mView.onGetOrderIdFailure(error);
            } else if (mType.equals(TYPE2)) {
                mView.onCancelFailure(error);
            }
            return true;
        }
    }
}
