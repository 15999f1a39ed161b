package com.evtario.mvp.base;

import com.seldafen.http.HttpRequestListener;

/**
 * Adapts a request callback to a NetworkRequestListener: the body on success, the message on
 * failure (the failure counts as handled).
 */
public class HttpRequestListenerImpl extends HttpRequestListener {

    private final NetworkRequestListener mListener;

    public HttpRequestListenerImpl(NetworkRequestListener listener) {
        mListener = listener;
    }

    @Override
    public void onSuccess(String body) {
        if (mListener != null) {
            mListener.onSuccess(body);
        }
    }

    @Override
    public boolean onFailure(int type, String msg) {
        if (mListener != null) {
            mListener.onFailure(msg);
        }
        return true;
    }
}
