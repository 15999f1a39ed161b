package com.evtario.mvp.login;

public interface LoginPresenter {

    /** Checks the input, then logs in with the mobile number and password for the role. */
    void validateCredentials(String username, String password, String roleType);
}
