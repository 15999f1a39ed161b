package com.evtario.mvp.passwordset;

public interface SetPasswordPresenter {

    /**
     * Sets a new password, proven either by the old password (logged in) or by the SMS code
     * (forgotten password); the other one is null.
     */
    void resetPassword(String mobile, String oldPassword, String newPassword, String newPasswordAgain,
                       String pinCode, String roleType);
}
