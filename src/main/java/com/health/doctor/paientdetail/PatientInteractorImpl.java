/*
 * Sends the patient-info request through the HTTP request helper. The current user id and token
 * are read from shared preferences at call time, and the response is passed on to an
 * OnPatientFinishedListener. A static nested adapter turns the HTTP callbacks into listener calls.
 */
package com.health.doctor.paientdetail;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class PatientInteractorImpl implements PatientInteractor {
    private final EvtarioHttpRequestUtil mRequest;

    public PatientInteractorImpl(Context context) {
        this.mRequest = new EvtarioHttpRequestUtil(context);
    }


    @Override
    public void getPatient(String operation,
                           String patientGuid,
                           String patientXbid,
                           OnPatientFinishedListener listener) {
        // Uid and token are read on each call, so a request always uses the account that is signed
        // in now.
        mRequest.doGetPatientInfo(operation,
                AppSharedPreferencesHelper.getCurrentUid(),
                patientGuid,
                patientXbid,
                AppSharedPreferencesHelper.getCurrentUserToken(),
                new GetPatientInfoHttpRequestListener(listener));
    }


    /**
     * Static, so it holds only the listener and no reference to the interactor.
     */
    private static final class GetPatientInfoHttpRequestListener extends HttpRequestListener {
        private final OnPatientFinishedListener listener;

        GetPatientInfoHttpRequestListener(OnPatientFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onGetMyInfoSuccess(result);
        }

        /**
         * Passes only the error text to the listener and drops the status code, then returns true.
         */
        @Override
        public boolean onFailure(int statusCode, String error) {
            listener.onGetMyInfoFailure(error);
            return true;
        }
    }

}
