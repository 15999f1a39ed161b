package com.evtario.appbase.event;

import com.evtario.appbase.netease.NimAccount;

/**
 * Asks the NetEase video module to log in with the doctor's account.
 */
public class NimLoginEvent {

    private final NimAccount account;

    public NimLoginEvent(NimAccount account) {
        this.account = account;
    }

    public NimAccount getAccount() {
        return account;
    }
}
