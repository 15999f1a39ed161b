/*
 * Callback for a patient-detail request: raw JSON on success, a message on failure.
 */
package com.health.doctor.paientdetail;

public interface OnPatientFinishedListener {
    void onGetMyInfoSuccess(String jsonStr);

    void onGetMyInfoFailure(String msg);
}
