/*
 * Sends the delete-group request for a group id along with the current user's token. It turns the
 * HTTP success or failure callback into the matching OnDeletePatientGroupFinishedListener call.
 */
package com.health.doctor.myPatient.delete;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpPathRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class DeletePatientGroupInteractorImpl implements DeletePatientGroupInteractor {

    private final EvtarioHttpPathRequestUtil mRequest;

    public DeletePatientGroupInteractorImpl(Context context) {
        mRequest = new EvtarioHttpPathRequestUtil(context);
    }

    @Override
    public void deleteGroup(String groupId, OnDeletePatientGroupFinishedListener listener) {
        // The token is read from AppSharedPreferencesHelper on each call, so it reflects whoever
        // is logged in at that moment.
        mRequest.deleteGroup(groupId, AppSharedPreferencesHelper.getCurrentUserToken()
                , new DeleteGroupHttpRequestListener(listener));
    }

    /**
     * A static nested class, so it holds only the listener and no reference to the interactor.
     */
    private static final class DeleteGroupHttpRequestListener extends HttpRequestListener {

        private final OnDeletePatientGroupFinishedListener listener;

        DeleteGroupHttpRequestListener(OnDeletePatientGroupFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onDeletePatientGroupSuccess(result);
        }

        @Override
        public boolean onFailure(int errorNo, String strMsg) {
            // Only the message is passed on; errorNo does not reach the listener.
            listener.onDeletePatientGroupFailure(strMsg);
            return true;
        }
    }
}
