/*
 * Fetches the list of news types for a hospital over HTTP using the current user token. It reports
 * the raw JSON or the failure text to a GetNewsTypeFinishedListener through a small adapter around
 * HttpRequestListener.
 */
package com.health.doctor.news.type;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class GetNewsTypeInteractorImpl implements GetNewsTypeInteractor {

    private final EvtarioHttpRequestUtil mRequest;

    public GetNewsTypeInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getNewsTypeArray(String hospitalGuid, GetNewsTypeFinishedListener listener) {
        // The token is read at request time, so the request uses whichever user is current then.
        mRequest.getNewsTypeArray(hospitalGuid, AppSharedPreferencesHelper.getCurrentUserToken(), new GetNewsTypeArrayHttpRequestListener(listener));
    }

    private static final class GetNewsTypeArrayHttpRequestListener extends HttpRequestListener {
        private final GetNewsTypeFinishedListener listener;

        GetNewsTypeArrayHttpRequestListener(GetNewsTypeFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String json) {
            listener.onGetNewsTypeSuccess(json);
        }

        @Override
        public boolean onFailure(int errorCode, String responseString) {
            // The error code is dropped; the listener gets only the response text.
            listener.onGetNewsTypeFailure(responseString);
            return true;
        }
    }
}
