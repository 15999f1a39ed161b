package com.health.doctor.myPatient.groupmember;

/**
 * Starts a request for one group's members and reports the result to a listener.
 */
public interface GetPatientGroupMembersInteractor {

    void getPatientGroupMembers(String groupId, OnGetPatientGroupMembersFinishedListener l);
}
