/*
 * Entry point the view calls to delete a patient group by its id.
 */
package com.health.doctor.myPatient.delete;

public interface DeletePatientGroupPresenter {
    void deleteGroup(String groupId);
}
