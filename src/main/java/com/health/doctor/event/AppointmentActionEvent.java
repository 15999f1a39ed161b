/*
 * Carries an appointment and the outcome flag set by the constructor; both fields stay public and
 * reassignable.
 */
package com.health.doctor.event;

import com.health.doctor.bean.Appointment;

public class AppointmentActionEvent {

    public Appointment mAppointment = null;
    public boolean mIsPass = false;

    /**
     * @param is true 通过
     */
    public AppointmentActionEvent(boolean is, Appointment appointment) {
        mAppointment = appointment;
        mIsPass = is;
    }
}
