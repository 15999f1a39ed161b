/*
 * Declares the one call that sends an appointment status update and reports the outcome to an
 * OnAppointmentActionFinishedListener.
 */
package com.health.doctor.mainPage.appointment;

public interface AppointmentActionInteractor {
    public void updateAppointmentStatus(String guide, String doctor_guide, String patient_guide,
                                        String event_guide, String addresss, String times, String memo,
                                        String type, OnAppointmentActionFinishedListener listener);
}
