/*
 * Callbacks a screen implements to show progress and receive an appointment update's result or
 * error.
 */
package com.health.doctor.mainPage.appointment;

public interface AppointmentActionView {
    public void showProgress();
    public void hideProgress();
    public void appointmentActionEnd(String result);
    public void setHttpException(String error);
}
