package com.evtario.mvp.authority;

/**
 * Screen side of an SMS code request. The input errors are already toasted by the presenter.
 */
public interface AuthorityView {

    void showAuthProgress();

    void hideAuthProgress();

    /** The server sent the code; the body is passed on. */
    void setAuthorized(String result);

    /** The mobile number is empty or not a mobile number. */
    void setUsernameError();

    /** The request failed; the message is for the user. */
    void setHttpException(String msg);
}
