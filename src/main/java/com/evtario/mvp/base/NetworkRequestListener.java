package com.evtario.mvp.base;

/**
 * Result of a network request for presenters that only want the body or the error message.
 */
public interface NetworkRequestListener {

    /** Called on the main thread with the body of a successful request. */
    void onSuccess(String result);

    /** Called on the main thread with the message of a failed request. */
    void onFailure(String errorMsg);
}
