/*
 * Screen callbacks for progress, a patient-detail JSON result and an error message.
 */
package com.health.doctor.paientdetail;

public interface PatientView {
    void showProgress();

    void hideProgress();

    void refreshPatientDetail(String jsonStr);

    void setHttpException(String msg);
}
