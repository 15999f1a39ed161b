// Stands in for com.netease.nimlib.sdk.auth.AuthServiceObserver of the NetEase NIM SDK.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Registers observers of the account's online status. */
public class AuthServiceObserver {

    private final List<Observer<StatusCode>> mObservers = new CopyOnWriteArrayList<Observer<StatusCode>>();

    /** register true adds the observer, false removes it. */
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) {
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        } else {
            mObservers.remove(observer);
        }
    }

    void notifyStatus(StatusCode code) {
        for (Observer<StatusCode> observer : mObservers) {
            observer.onEvent(code);
        }
    }
}
