/*
 * Screen-side callbacks the presenter drives: showing and hiding progress, the error message and
 * the success result.
 */
package com.health.doctor.myPatient.createOrUpdate;

public interface CreateOrUpdatePatientGroupView {

	void showProgress();

	void hideProgress();

	void setHttpException(String error);

	void onCreateOrUpdateGroupSuccess(String result);
}
