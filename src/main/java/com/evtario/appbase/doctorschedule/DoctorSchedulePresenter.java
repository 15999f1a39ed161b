package com.evtario.appbase.doctorschedule;

/**
 * Loads a doctor's schedule.
 */
public interface DoctorSchedulePresenter {

    /**
     * @param doctorGuid the doctor
     * @param type       "1" for the clinic schedule
     * @param date       first day to list ("yyyy-MM-dd"); null for today
     */
    void getDoctorSchedule(String doctorGuid, String type, String date);
}
