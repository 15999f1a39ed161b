// Stands in for com.netease.nimlib.sdk.Observer of the NetEase NIM SDK.
package com.netease.nimlib.sdk;

/** Receives SDK notifications on the main thread. */
public interface Observer<T> {
    void onEvent(T t);
}
