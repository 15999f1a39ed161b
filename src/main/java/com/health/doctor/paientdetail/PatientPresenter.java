/*
 * Presenter entry point that starts loading one patient's details.
 */
package com.health.doctor.paientdetail;

public interface PatientPresenter {
    void getPatient(String operation,
                    String patientGuid,
                    String patientXbid);
}
