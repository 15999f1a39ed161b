/*
 * Entry points the registration view calls to register a user or to fetch the agreement URL.
 */
package com.health.doctor.register;

public interface RegisterPresenter {
    void registerCredentials(String username,
                             String password,
                             String authorityCode,
                             String roleType);

    void fetchRegisterProtocol(String roleType);

}
