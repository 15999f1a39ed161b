/*
 * Links DeletePatientGroupView to DeletePatientGroupInteractorImpl. deleteGroup shows progress and
 * starts the request with this presenter as the listener. Each outcome is passed to the view
 * before progress is hidden.
 */
package com.health.doctor.myPatient.delete;

import android.content.Context;

public class DeletePatientGroupPresenterImpl implements DeletePatientGroupPresenter, OnDeletePatientGroupFinishedListener {

    private final DeletePatientGroupView mDeletePatientGroupView;
    private final DeletePatientGroupInteractor mDeletePatientGroupInteractor;

    public DeletePatientGroupPresenterImpl(Context context, DeletePatientGroupView deletePatientGroupView) {
        mDeletePatientGroupView = deletePatientGroupView;
        mDeletePatientGroupInteractor = new DeletePatientGroupInteractorImpl(context);
    }

    @Override
    public void deleteGroup(String groupId) {
        // Progress is shown before the request, so the hideProgress in either callback balances
        // it.
        mDeletePatientGroupView.showProgress();
        mDeletePatientGroupInteractor.deleteGroup(groupId, this);
    }

    @Override
    public void onDeletePatientGroupSuccess(String result) {

        mDeletePatientGroupView.onDeletePatientGroupSuccess(result);
        mDeletePatientGroupView.hideProgress();

    }

    @Override
    public void onDeletePatientGroupFailure(String result) {
        mDeletePatientGroupView.setHttpException(result);
        mDeletePatientGroupView.hideProgress();
    }
}
