/*
 * Receives the echo reply body, or error text on failure.
 */
package com.health.doctor.start.echo;

public interface OnGetEchoFinishListener {
    public void onGetEchoSuccess(String echoData);
    public void onGetEchoFailure(String error);
}
