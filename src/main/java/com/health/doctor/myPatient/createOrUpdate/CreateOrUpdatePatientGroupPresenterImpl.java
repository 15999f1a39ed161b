/*
 * Connects the view to the interactor. A request first shows progress, and the presenter itself
 * receives the outcome as the listener. It then forwards either the result or the error message to
 * the view and hides progress.
 */
package com.health.doctor.myPatient.createOrUpdate;

import android.content.Context;

public class CreateOrUpdatePatientGroupPresenterImpl implements
		CreateOrUpdatePatientGroupPresenter,
		OnCreateOrUpdatePatientGroupFinishedListener {

	private final CreateOrUpdatePatientGroupView mCreateOrUpdatePatientGroupView;
	private final CreateOrUpdatePatientGroupInteractor mCreateOrUpdateGroupInteractor;

	public CreateOrUpdatePatientGroupPresenterImpl(Context context,
			CreateOrUpdatePatientGroupView createOrUpdatePatientGroupView) {

		mCreateOrUpdatePatientGroupView = createOrUpdatePatientGroupView;
		mCreateOrUpdateGroupInteractor = new CreateOrUpdatePatientGroupInteractorImpl(
				context);
	}

	@Override
	public void createOrUpdateGroup(String id, String name,
			String patientIdArray) {
		// Progress is shown before the request starts, so each outcome's hideProgress always has
		// an indicator to close.
		mCreateOrUpdatePatientGroupView.showProgress();
        mCreateOrUpdateGroupInteractor.createOrUpdateGroup(id, name, patientIdArray, this);
	}
	
	@Override
	public void onCreateOrUpdateGroupSuccess(String result) {
		mCreateOrUpdatePatientGroupView.onCreateOrUpdateGroupSuccess(result);
		// The view gets the result before progress is hidden, the same order as the failure path.
		mCreateOrUpdatePatientGroupView.hideProgress();
	}

	@Override
	public void onCreateOrUpdateGroupFailure(String error) {
		mCreateOrUpdatePatientGroupView.setHttpException(error);
		mCreateOrUpdatePatientGroupView.hideProgress();
	}

}
