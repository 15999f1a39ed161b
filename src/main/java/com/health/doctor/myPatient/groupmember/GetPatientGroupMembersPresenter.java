/*
 * Asks for one group's members; results come back through GetPatientGroupMembersView.
 */
package com.health.doctor.myPatient.groupmember;

public interface GetPatientGroupMembersPresenter {

    void getPatientGroupMembers(String groupId);
}
