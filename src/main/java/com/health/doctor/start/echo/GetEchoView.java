/*
 * Screen hooks the echo presenter calls for progress, data, errors.
 */
package com.health.doctor.start.echo;

public interface GetEchoView {
    public void showProgress();
    public void hideProgress();
    public void refreshEcho(String echo);
    public void setHttpException(String e);
}
