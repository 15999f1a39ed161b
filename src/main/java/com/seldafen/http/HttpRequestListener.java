package com.seldafen.http;

/**
 * Callback of one network request. The request layer calls onSuccess with the response body
 * when the server accepted the call, otherwise onFailure with an error type and a message.
 */
public abstract class HttpRequestListener {

    /** Called on the main thread with the raw response body of a successful call. */
    public abstract void onSuccess(String body);

    /**
     * Called on the main thread when the call failed.
     *
     * @param type error type (HTTP status or the server's code)
     * @param msg  message to show
     * @return true when the listener handled the failure itself; false lets the request layer
     *         apply its default handling
     */
    public boolean onFailure(int type, String msg) {
        return false;
    }
}
