/*
 * Sends a news status update over HTTP and relays the outcome to an OnNewsStatusUpdatedListener.
 * updateNewsStatus passes the news id, the hospital and the current user token to the request
 * helper. It wraps the callback in an adapter that maps success to onSuccess and failure to
 * onFailure with the response text.
 */
package com.health.doctor.news.status;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.evtario.mvp.articlelist.view.OnNewsStatusUpdatedListener;
import com.seldafen.http.HttpRequestListener;

public class NewsStatusInteractorImpl implements NewsStatusInteractor {

    private final EvtarioHttpRequestUtil mRequest;

    public NewsStatusInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void updateNewsStatus(long newsId, String type, String hospital, OnNewsStatusUpdatedListener callback) {
        mRequest.doNewsStatusUpdate(newsId, hospital, AppSharedPreferencesHelper.getCurrentUserToken(), new UpdateNewsStatusHttpRequestListener(callback));
    }

    private static final class UpdateNewsStatusHttpRequestListener extends HttpRequestListener {
        private final OnNewsStatusUpdatedListener listener;

        UpdateNewsStatusHttpRequestListener(OnNewsStatusUpdatedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String json) {
            listener.onSuccess(json);
        }

        @Override
        public boolean onFailure(int errorCode, String responseString) {
            // Only the response text reaches the callback; the error code is not passed on.
            listener.onFailure(responseString);
            return true;
        }
    }

}
