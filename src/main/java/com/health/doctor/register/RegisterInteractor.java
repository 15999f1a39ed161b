/*
 * Performs the registration request and the agreement-URL fetch, reporting each outcome to the
 * given OnRegisterFinishedListener.
 */
package com.health.doctor.register;

public interface RegisterInteractor {
    void register(String username,
                  String password,
                  String authorityCode,
                  String roleType, OnRegisterFinishedListener listener);

    void fetchRegisterProtocol(String roleType, OnRegisterFinishedListener listener);

}
