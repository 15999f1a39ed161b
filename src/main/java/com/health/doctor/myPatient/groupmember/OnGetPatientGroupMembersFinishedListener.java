/*
 * Receives the raw response text or the error text from a member request.
 */
package com.health.doctor.myPatient.groupmember;

public interface OnGetPatientGroupMembersFinishedListener {

    void onGetPatientGroupMemberSuccess(String result);

    void onGetPatientGroupMemberFailure(String error);
}
