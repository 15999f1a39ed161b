/*
 * Callbacks for the result of reset validation: one error per field, or success.
 */
package com.health.doctor.passwordchange;

public interface OnChangePasswordFinishedListener {
    void onUsernameError();

    void onAuthorityCodeError();

    void onAccountTypeError();

    void onSuccess();
}
