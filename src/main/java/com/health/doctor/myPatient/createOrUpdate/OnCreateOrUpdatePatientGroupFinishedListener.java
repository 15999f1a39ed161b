/*
 * Outcome callbacks the interactor invokes when its HTTP request finishes.
 */
package com.health.doctor.myPatient.createOrUpdate;

public interface OnCreateOrUpdatePatientGroupFinishedListener {

	void onCreateOrUpdateGroupFailure(String error);

	void onCreateOrUpdateGroupSuccess(String result);
}
