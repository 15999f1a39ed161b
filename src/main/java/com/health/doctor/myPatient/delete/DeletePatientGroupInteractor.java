/*
 * Callback-style contract for deleting a patient group by id.
 */
package com.health.doctor.myPatient.delete;

public interface DeletePatientGroupInteractor {
    void deleteGroup(String groupId, OnDeletePatientGroupFinishedListener listener);
}
