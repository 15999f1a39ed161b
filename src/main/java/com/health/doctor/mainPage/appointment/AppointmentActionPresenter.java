/*
 * Presenter-side entry point for changing an appointment's status from the fields the screen
 * supplies.
 */
package com.health.doctor.mainPage.appointment;

public interface AppointmentActionPresenter {
    public void updateAppointmentStatus(String guide,String doctor_guide,
                                        String patient_guide,String event_guide,
                                        String addresss,String times,String memo,
                                        String type);
}
