/*
 * Screen-side callbacks for progress display and for the result of an important-patient request.
 */
package com.health.doctor.myPatient.usersetting.important;

public interface SetImportantPatientView {
    void showProgress();

    void hideProgress();

    void onSetImportantPatientSuccess(String response);

    void onSetImportantPatientFailure(String message);
}
