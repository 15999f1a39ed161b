/*
 * Screen side of logout: progress, server reply, failure message.
 */
package com.evtario.mvp.logout;

public interface LogoutView {

    void showProgress();

    void hideProgress();

    void logoutSuccess(String result);

    void setHttpException(String error);
}
