/*
 * Fetches the label data over HTTP and hands the outcome to an OnGetPersonalLabelFinishedListener.
 * getPersonalLabel sends the request with the current user token. A private HttpRequestListener
 * subclass forwards the success body or the failure message unchanged.
 */
package com.health.doctor.weixin.label;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class GetPersonalLabelInteractorImpl implements GetPersonalLabelContact.GetPersonalLabelInteractor {

    private final EvtarioHttpRequestUtil mRequest;

    public GetPersonalLabelInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getPersonalLabel(GetPersonalLabelContact.OnGetPersonalLabelFinishedListener listener) {
        // The token is read from shared preferences on each call, so a request uses whichever user
        // is current at that moment.
        mRequest.getLabelInfo(AppSharedPreferencesHelper.getCurrentUserToken(),
                new GetPersonalLabelListener(listener));
    }

    private static final class GetPersonalLabelListener extends HttpRequestListener {

        private final GetPersonalLabelContact.OnGetPersonalLabelFinishedListener listener;

        GetPersonalLabelListener(GetPersonalLabelContact.OnGetPersonalLabelFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String s) {
            listener.onGetPersonalLabelSuccess(s);
        }

        @Override
        public boolean onFailure(int errorCode, String msg) {
            listener.onGetPersonalLabelFailure(msg);
            return true;
        }
    }

}
