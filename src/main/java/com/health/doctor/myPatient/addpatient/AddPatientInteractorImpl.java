/*
 * Sends the add-patient request with the current user's token and turns the HTTP callbacks into
 * OnAddPatientListener calls. Success passes the raw body on, and failure passes only the message.
 */
package com.health.doctor.myPatient.addpatient;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class AddPatientInteractorImpl implements AddPatientContact.AddPatientInteractor {

    private final EvtarioHttpRequestUtil mRequest;
    public AddPatientInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void addPatient(String name, String pinCode, AddPatientContact.OnAddPatientListener listener) {
        // The token is read on each call, so a token that changes after construction is still
        // used.
        mRequest.addPatient(name, pinCode, AppSharedPreferencesHelper.getCurrentUserToken(),
                new AddPatientHttpRequestListener(listener));
    }

    /**
     * Static, so it holds only the listener and no reference to the interactor.
     */
    private static final class AddPatientHttpRequestListener extends HttpRequestListener {

        private final AddPatientContact.OnAddPatientListener listener;

        AddPatientHttpRequestListener(AddPatientContact.OnAddPatientListener lis) {
            listener = lis;
        }

        @Override
        public void onSuccess(String data) {
            listener.onAddPatientSuccess(data);
        }

        @Override
        public boolean onFailure(int errorCode, String message) {
            listener.onAddPatientFailure(message);
            // The error code is dropped; listeners get only the message.
            return true;
        }
    }
}
