/*
 * Connects a CreateGroupView to a CreateGroupInteractorImpl. createGroup shows progress and starts
 * the request with this presenter as the listener. Each outcome hides progress and then hands the
 * response or the error text to the view.
 */
package com.health.doctor.createGroup;

import android.content.Context;

public class CreateGroupPresenterImpl implements CreateGroupPresenter, OnCreateGroupFinishedListener {

    private final CreateGroupView createGroupActionView;
    private final CreateGroupInteractor createGroupInteractor;

    /**
     * The view arrives as loginView, and the interactor is built here from context.
     */
    public CreateGroupPresenterImpl(CreateGroupView loginView, Context context) {
        this.createGroupActionView = loginView;
        this.createGroupInteractor = new CreateGroupInteractorImpl(context);
    }

    @Override
    public void createGroup(String groupName, String memberXbkpUsers) {
        createGroupActionView.showProgress();
        createGroupInteractor.createGroup(groupName, memberXbkpUsers, this);
    }

    @Override
    public void onCreateGroupSuccess(String groupJsonResponse) {
        // Progress is hidden first on both the success and the failure path, so the indicator
        // always clears before the view reacts.
        createGroupActionView.hideProgress();
        createGroupActionView.createGroupEnd(groupJsonResponse);
    }

    @Override
    public void onCreateGroupFailure(String error) {
        createGroupActionView.hideProgress();
        createGroupActionView.setHttpException(error);
    }
}
