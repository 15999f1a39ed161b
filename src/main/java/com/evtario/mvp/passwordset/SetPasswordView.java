package com.evtario.mvp.passwordset;

public interface SetPasswordView {

    void showProgress();

    void hideProgress();

    /** A password is missing or the two new entries differ. */
    void setPasswordError();

    void setPasswordChanged(String result);

    /**
     * The request failed.
     *
     * @param type the error type of the request layer (the server's code for a refused call)
     */
    void setHttpException(int type, String error);
}
