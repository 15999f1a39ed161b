/*
 * Callbacks a screen implements to show progress and the outcome of a patient group deletion.
 */
package com.health.doctor.myPatient.delete;

public interface DeletePatientGroupView {
    void onDeletePatientGroupSuccess(String result);

    void showProgress();

    void hideProgress();

    void setHttpException(String msg);
}
