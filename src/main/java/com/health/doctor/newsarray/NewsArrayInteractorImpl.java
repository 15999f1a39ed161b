/*
 * Fetches pages of news over HTTP and reports the raw JSON or failure text to an
 * OnGetNewsFinishedListener. getAllNewsArray reuses getNewsArray with an empty type. Every request
 * carries the current user token and is wrapped in an adapter around HttpRequestListener.
 */
package com.health.doctor.newsarray;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.evtario.mvp.articlelist.view.OnGetNewsFinishedListener;
import com.seldafen.http.HttpRequestListener;

public class NewsArrayInteractorImpl implements NewsArrayInteractor {

    private final EvtarioHttpRequestUtil mGetNewsArrayRequest;

    public NewsArrayInteractorImpl(Context context) {
        mGetNewsArrayRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getNewsArray(int pageNo, int pageSize, String hospitalGuid, String type, OnGetNewsFinishedListener listener) {
        mGetNewsArrayRequest.doNewsArray(pageNo, pageSize, hospitalGuid, type, AppSharedPreferencesHelper.getCurrentUserToken(), new GetNewsArrayHttpRequestListener(listener));
    }

    @Override
    public void getAllNewsArray(int pageNo, int pageSize, String hospitalGuid, OnGetNewsFinishedListener listener) {
        // Passes an empty type through to the same request; for example, pageNo 2 and pageSize 20
        // become doNewsArray(2, 20, hospitalGuid, "", token, adapter).
        getNewsArray(pageNo, pageSize, hospitalGuid, "", listener);
    }

    private static final class GetNewsArrayHttpRequestListener extends HttpRequestListener {
        private final OnGetNewsFinishedListener listener;

        GetNewsArrayHttpRequestListener(OnGetNewsFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String json) {
            listener.onGetNewsArraySuccess(json);
        }

        @Override
        public boolean onFailure(int errorCode, String responseString) {
            // Only the response text is forwarded; the error code stays here.
            listener.onGetNewsArrayFailure(responseString);
            return true;
        }
    }

}
