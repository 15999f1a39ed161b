/*
 * Receives a create-group outcome: the raw response text on success, a message on failure.
 */
package com.health.doctor.createGroup;

public interface OnCreateGroupFinishedListener {

    void onCreateGroupSuccess(String groupJsonResponse);

    void onCreateGroupFailure(String error);
}
