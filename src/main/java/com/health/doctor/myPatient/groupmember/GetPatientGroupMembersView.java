/*
 * Callbacks the member-loading presenter uses for progress, raw results and error text.
 */
package com.health.doctor.myPatient.groupmember;

public interface GetPatientGroupMembersView {

    void showProgress();

    void hideProgress();

    void refreshPatients(String result);

    void setHttpException(String error);
}
