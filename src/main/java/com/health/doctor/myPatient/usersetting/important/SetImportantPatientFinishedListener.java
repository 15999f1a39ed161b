/*
 * Callbacks that receive the outcome of an important-patient request.
 */
package com.health.doctor.myPatient.usersetting.important;

public interface SetImportantPatientFinishedListener {
    void onSetImportantPatientSuccess(String response);

    void onSetImportantPatientFailure(String message);
}
