/*
 * Issues the important-patient request with the current user's token and relays the outcome to a
 * SetImportantPatientFinishedListener through a small nested listener class.
 */
package com.health.doctor.myPatient.usersetting.important;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

/**
 * Sends the important-patient request through EvtarioHttpRequestUtil and forwards its result to the
 * given listener.
 */
public class SetImportantPatientInteractorImpl implements SetImportantPatientInteractor {

    private final EvtarioHttpRequestUtil mEvtarioHttpRequestUtil;

    public SetImportantPatientInteractorImpl(Context context) {
        mEvtarioHttpRequestUtil = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void setImportantPatient(String patientGuid, boolean isImportant,
                                    SetImportantPatientFinishedListener presenter) {
        // The token is read from AppSharedPreferencesHelper on each call rather than stored at
        // construction.
        mEvtarioHttpRequestUtil.doImportantPatient(patientGuid, isImportant,
                AppSharedPreferencesHelper.getCurrentUserToken(),
                new SetImportantPatientHttpRequestListener(presenter));
    }


    /**
     * Static, so it keeps no reference to the interactor, only to the listener passed in.
     */
    private static final class SetImportantPatientHttpRequestListener extends
            HttpRequestListener {
        private final SetImportantPatientFinishedListener listener;

        SetImportantPatientHttpRequestListener(SetImportantPatientFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String response) {
            listener.onSetImportantPatientSuccess(response);

        }

        @Override
        public boolean onFailure(int errorNo, String strMsg) {
            // Only the message is passed on and errorNo is dropped; true is returned after
            // forwarding.
            listener.onSetImportantPatientFailure(strMsg);
            return true;
        }
    }
}
