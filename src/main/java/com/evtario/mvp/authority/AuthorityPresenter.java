package com.evtario.mvp.authority;

public interface AuthorityPresenter {

    /**
     * Asks the server to send an SMS code to the mobile number.
     *
     * @param operation what the code is for: "register", "reset_password" or "medicine_register"
     * @param roleType  the app's role, "DOCTOR"
     */
    void retrieveAuthorityCode(String mobile, String operation, String roleType);
}
