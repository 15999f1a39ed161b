/*
 * Contract for checking reset input and reporting the result to a listener.
 */
package com.health.doctor.passwordchange;

public interface ChangePasswordInteractor {
    void change(String username,String authorityCode,String roleType, OnChangePasswordFinishedListener listener);
}
