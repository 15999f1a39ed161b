/*
 * Receives the server's result string or the error message when a patient group deletion finishes.
 */
package com.health.doctor.myPatient.delete;

public interface OnDeletePatientGroupFinishedListener {
    void onDeletePatientGroupSuccess(String result);

    void onDeletePatientGroupFailure(String result);
}
