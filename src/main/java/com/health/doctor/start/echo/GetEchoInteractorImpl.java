/*
 * Fetches echo data over HTTP and passes the outcome to an OnGetEchoFinishListener. getEcho wraps
 * the caller's listener in a private adapter and hands that adapter to the request utility. The
 * adapter forwards either the success body or the failure error text, and drops the status code.
 */
package com.health.doctor.start.echo;

import android.content.Context;

import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class GetEchoInteractorImpl implements GetEchoInteractor {

    private final EvtarioHttpRequestUtil mRequest;

    public GetEchoInteractorImpl(Context context) {
        // Only the application context is passed on, so the request utility never receives the
        // context object given here.
        mRequest = new EvtarioHttpRequestUtil(context.getApplicationContext());
    }

    @Override
    public void getEcho(OnGetEchoFinishListener listener) {
        mRequest.doSystemEcho(new GetEchoHttpRequestListener(listener));
    }

    private static final class GetEchoHttpRequestListener extends HttpRequestListener {

        private final OnGetEchoFinishListener listener;

        GetEchoHttpRequestListener(OnGetEchoFinishListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onGetEchoSuccess(result);
        }

        @Override
        public boolean onFailure(int status, String err) {
            listener.onGetEchoFailure(err);
            return true;
        }
    }
}
