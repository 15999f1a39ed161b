/*
 * Sends the call-patient request for an order through the HTTP request utility, adding the current
 * user's token. It adapts the HTTP callback to the call-patient finished listener: on success the
 * raw response text is passed on unchanged, and on failure only the message is passed on.
 */
package com.health.doctor.order.detail.mvp;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class CallPatientInteractorImpl implements CallPatientContact.CallPatientInteractor {

    private final EvtarioHttpRequestUtil mRequest;

    public CallPatientInteractorImpl(Context context) {
        this.mRequest = new EvtarioHttpRequestUtil(context);
    }


    @Override
    public void callPatient(String orderId, CallPatientContact.OnCallPatientFinishedListener listener) {
        // The token is read on every call, so a changed login applies to the next request.
        mRequest.confCall(orderId, AppSharedPreferencesHelper.getCurrentUserToken(), new CallPatientHttpRequestListener(listener));
    }

    private static final class CallPatientHttpRequestListener extends HttpRequestListener {

        private final CallPatientContact.OnCallPatientFinishedListener listener;


        CallPatientHttpRequestListener(CallPatientContact.OnCallPatientFinishedListener listener) {
            this.listener = listener;

        }


        @Override
        public void onSuccess(String result) {
            listener.onCallPatientSuccess(result);
        }

        @Override
        public boolean onFailure(int errorCode, String message) {
            // The error code is not forwarded; only the message reaches the presenter, and true is
            // returned afterwards.
            listener.onCallPatientFailure(message);
            return true;
        }
    }
}
