/*
 * Callbacks through which the registration interactor reports validation failures, server results
 * and the agreement URL.
 */
package com.health.doctor.register;

public interface OnRegisterFinishedListener {
    void onAuthorityCodeError();

    void onUsernameError();

    void onPasswordError();

    void onAccountTypeError();

    void onSuccess(String result);

    void onFailure(String errorMsg);

    void onProtocolFetch(String url);
}
