/*
 * Entry point the screen calls to mark or unmark a patient as important.
 */
package com.health.doctor.myPatient.usersetting.important;

public interface SetImportantPatientPresenter {
    void setImportantPatient(String patientGuid, boolean isImportant);
}
