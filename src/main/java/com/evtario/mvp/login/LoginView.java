package com.evtario.mvp.login;

public interface LoginView {

    void showProgress();

    void hideProgress();

    /** The mobile number is empty or malformed (already toasted). */
    void setLoginUsernameError();

    /** The password is empty (already toasted). */
    void setPasswordError();

    /** The server answered the login; the view reads code, codeDesc and the account in data. */
    void navigateToHome(String result);

    void setHttpException(String error);
}
