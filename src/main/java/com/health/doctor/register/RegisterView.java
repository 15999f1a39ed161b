/*
 * Screen operations the registration presenter drives: progress display, per-field error feedback,
 * the register response and the agreement URL.
 */
package com.health.doctor.register;

public interface RegisterView {
    void showProgress();

    void hideProgress();

    void setUsernameError();

    void setPasswordError();

    void setAccountTypeError();

    void setAuthorityCodeError();

    void setRegisterResult(String result);

    void setHttpException(String errorMessage);

    void showRegisterProtocol(String protocolUrl);
}
