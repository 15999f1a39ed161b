package com.evtario.appbase.doctorschedule;

/**
 * The doctor schedule screen.
 */
public interface DoctorScheduleView {

    void showProgress();

    void hideProgress();

    /** The whole response; its data object is a DoctorScheduleListModel. */
    void refreshSchedule(String result);

    void setHttpException(String error);
}
