// Stands in for com.netease.nimlib.sdk.RequestCallback of the NetEase NIM SDK.
package com.netease.nimlib.sdk;

/** Result of an asynchronous SDK request, delivered on the main thread. */
public interface RequestCallback<T> {
    void onSuccess(T result);

    /** code: the SDK's error code. */
    void onFailed(int code);

    void onException(Throwable exception);
}
