/*
 * Sends the get-doctor request with the current user token and turns its HTTP callbacks into
 * OnGetMyInfoFinishedListener calls. The nested listener only forwards the raw result string or
 * the error message.
 */
package com.health.doctor.myInfo;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class MineInteractorImpl implements MineInteractor {

    private final EvtarioHttpRequestUtil mRequest;


    public MineInteractorImpl(Context context) {
        this.mRequest = new EvtarioHttpRequestUtil(context);


    }

    @Override
    public void getDoctor(String type, String doctorGuid, String doctorXbkpUser, OnGetMyInfoFinishedListener listener) {
        // The token is read at call time, so each request uses whichever user is current at that
        // moment.
        mRequest.doGetDoctor(type, doctorGuid, doctorXbkpUser, AppSharedPreferencesHelper.getCurrentUserToken(),
                new GetDoctorHttpRequestListener(listener));
    }

    private static final class GetDoctorHttpRequestListener extends HttpRequestListener {
        private final OnGetMyInfoFinishedListener listener;

        GetDoctorHttpRequestListener(OnGetMyInfoFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onGetMyInfoSuccess(result);
        }

        @Override
        public boolean onFailure(int errorType, String errorMsg) {
            // errorType is dropped, so only the message reaches the listener.
            listener.onGetMyInfoFailure(errorMsg);
            return true;
        }
    }

}
