/*
 * Entry point for checking the username, code and role before a reset.
 */
package com.health.doctor.passwordchange;

public interface ChangePasswordPresenter {
    void validateSetPassword(String username, String authorityCode,String roleType);
}
