/*
 * Contract for starting an asynchronous patient fetch, with the result sent to a listener.
 */
package com.health.doctor.paientdetail;

public interface PatientInteractor {
    void getPatient(String operation,
                    String patientGuid,
                    String patientXbid,
                    OnPatientFinishedListener listener);
}
