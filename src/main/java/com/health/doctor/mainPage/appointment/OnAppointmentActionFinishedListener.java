/*
 * Callback pair reporting whether an appointment status update succeeded or failed.
 */
package com.health.doctor.mainPage.appointment;

public interface OnAppointmentActionFinishedListener {

    void onUpdateAppointmentStatusDatSuccess(String result);

    void onUpdateAppointmentStatusFailure(String errMessage);
}
