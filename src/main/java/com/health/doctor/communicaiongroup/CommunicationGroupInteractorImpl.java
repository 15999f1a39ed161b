/*
 * Sends the contact configuration request with the current user's stored token and relays the
 * outcome to a CommunicationGroupListener. A nested HttpRequestListener passes the response body
 * unparsed on success and only the error message on failure, which leaves parsing to the
 * presenter.
 */
package com.health.doctor.communicaiongroup;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class CommunicationGroupInteractorImpl implements CommunicationGroupContact.CommunicationGroupInteractor {

    private final EvtarioHttpRequestUtil mRequest;

    public CommunicationGroupInteractorImpl(Context context){
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void contactConfigInfo(CommunicationGroupContact.CommunicationGroupListener listener) {
        mRequest.getContactConfigInfo(AppSharedPreferencesHelper.getCurrentUserToken(), new CommunicationGroupHttpRequestListener(listener));
    }

    /**
     * Static, so it holds only the listener and no reference to the interactor.
     */
    private final static class CommunicationGroupHttpRequestListener extends HttpRequestListener{

        private final CommunicationGroupContact.CommunicationGroupListener listener;

        CommunicationGroupHttpRequestListener(CommunicationGroupContact.CommunicationGroupListener listener){
            this.listener = listener;
        }
        @Override
        public void onSuccess(String res) {
            listener.onContactConfigInfoSuccess(res);
        }

        @Override
        public boolean onFailure(int errorType, String errorMessage) {
            // The error type is dropped; only the message reaches the listener.
            listener.onContactConfigInfoFailure(errorMessage);
            return true;
        }
    }
}
