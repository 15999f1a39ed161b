/*
 * Connects the view to the interactor. It shows progress, starts the request with itself as the
 * finished listener, and on either outcome updates the view and then hides progress.
 */
package com.health.doctor.myPatient.groupmember;

import android.content.Context;

public class GetPatientGroupMembersPresenterImpl implements GetPatientGroupMembersPresenter,
        OnGetPatientGroupMembersFinishedListener {

    private final GetPatientGroupMembersInteractor mGetGroupMembersInteractor;

    private final GetPatientGroupMembersView mGetGroupMembersView;


    public GetPatientGroupMembersPresenterImpl(Context context, GetPatientGroupMembersView getPatientGroupMembersView) {
        this.mGetGroupMembersInteractor = new GetPatientGroupMembersInteractorImpl(context);
        this.mGetGroupMembersView = getPatientGroupMembersView;
    }

    @Override
    public void getPatientGroupMembers(String groupId) {
        // Progress is shown before the request starts, and each outcome below hides it again.
        mGetGroupMembersView.showProgress();
        mGetGroupMembersInteractor.getPatientGroupMembers(groupId, this);
    }

    @Override
    public void onGetPatientGroupMemberSuccess(String result) {
        // The data is applied before progress is hidden. If refreshPatients throws, the progress
        // stays visible.
        mGetGroupMembersView.refreshPatients(result);
        mGetGroupMembersView.hideProgress();
    }

    @Override
    public void onGetPatientGroupMemberFailure(String error) {
        mGetGroupMembersView.setHttpException(error);
        mGetGroupMembersView.hideProgress();
    }
}
