/*
 * View callbacks for reset validation: progress, errors for each field, and moving on.
 */
package com.health.doctor.passwordchange;

public interface ChangePasswordView {
    void showProgress();

    void hideProgress();

    void setUsernameError();

    void setAuthorityCodeError();

    void setAccountTypeError();

    void navigateToSetPassword();
}
