/*
 * Contract for sending a request that marks or unmarks a patient as important.
 */
package com.health.doctor.myPatient.usersetting.important;

public interface SetImportantPatientInteractor {
    void setImportantPatient(String patientGuid, boolean isImportant,
                             SetImportantPatientFinishedListener presenter);
}
