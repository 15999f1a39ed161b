// Stands in for com.netease.nimlib.sdk.StatusCode of the NetEase NIM SDK.
package com.netease.nimlib.sdk;

/** Online status of the NIM account. */
public enum StatusCode {
    UNLOGIN, LOGINING, LOGINED, KICKOUT, PWD_ERROR;

    /** True when the account was logged out by a login elsewhere. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == PWD_ERROR;
    }
}
