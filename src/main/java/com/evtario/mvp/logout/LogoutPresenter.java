package com.evtario.mvp.logout;

public interface LogoutPresenter {

    /** Ends the session on the server. The local session is the caller's to clear. */
    void logout();
}
