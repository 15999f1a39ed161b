package com.evtario.mvp.appointment;

public interface AppointmentPresenter {

    /**
     * Loads one page (1-based) of the doctor's appointments.
     *
     * @param option "unprocess" for those awaiting an answer, "process" for answered ones
     */
    void getAppointmentArray(int pageNo, int pageSize, String option, String roleType);
}
