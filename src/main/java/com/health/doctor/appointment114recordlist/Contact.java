/*
 * Links the list screen to its loader: the Presenter requests one page, and the View receives
 * either the parsed page or an error message.
 */
package com.health.doctor.appointment114recordlist;

public interface Contact
{
    interface View
    {
        void onGetAppointListSuccess(AppointmentRecordListModel model);

        void onGetAppointListFailure(String error);
    }

    interface Presenter
    {
        void getAppointmentList(String doctorId, int curPageNo, int countPerPage);
    }
}
