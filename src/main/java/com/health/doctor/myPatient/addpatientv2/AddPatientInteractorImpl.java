/*
 * Sends the add-patient request through an HTTP helper built from the given context, adding the
 * current user's token from shared preferences. The helper's callbacks are adapted to an
 * OnAddPatientListener. Success passes the response string through unchanged, and failure passes
 * only the message, dropping the error code.
 */
package com.health.doctor.myPatient.addpatientv2;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class AddPatientInteractorImpl implements AddPatientContact.AddPatientInteractor {

    private final EvtarioHttpRequestUtil mRequest;

    public AddPatientInteractorImpl(final Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }


    @Override
    public void addPatientV2(final String phone, final String name, final String ybt_gender, final String age,
                               final AddPatientContact.OnAddPatientListener listener) {
        // The token is read when the request is made, so each request carries the token stored at
        // that moment.
        mRequest.addPatientV2(phone, name, ybt_gender, age, AppSharedPreferencesHelper.getCurrentUserToken(),
                new AddPatientHttpRequestListener(listener));
    }

    /**
     * Static nested class, so it holds only the listener and no reference to the interactor.
     */
    private static final class AddPatientHttpRequestListener extends HttpRequestListener {

        private final AddPatientContact.OnAddPatientListener listener;

        AddPatientHttpRequestListener(final AddPatientContact.OnAddPatientListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(final String result) {
            listener.onAddPatientSuccess(result);
        }

        @Override
        public boolean onFailure(final int errorCode, final String strMsg) {
            listener.onAddPatientFailure(strMsg);
            return true;
        }
    }

}
