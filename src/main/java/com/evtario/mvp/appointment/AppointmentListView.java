package com.evtario.mvp.appointment;

public interface AppointmentListView {

    void showProgress();

    void hideProgress();

    /** One page of appointments: the view reads data.appointment_array. */
    void refreshAppointment(String result);

    void setHttpException(String error);
}
