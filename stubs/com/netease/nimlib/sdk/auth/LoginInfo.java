// Stands in for com.netease.nimlib.sdk.auth.LoginInfo of the NetEase NIM SDK.
package com.netease.nimlib.sdk.auth;

/** A NIM account (accid) and its token. */
public class LoginInfo {

    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
