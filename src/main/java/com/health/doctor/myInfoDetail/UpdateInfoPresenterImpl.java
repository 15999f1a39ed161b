/*
 * Presenter that shows progress and sends the field update through UpdateInfoInteractorImpl with
 * itself as listener. On the reply it hides progress and gives the view the result or the error.
 */
package com.health.doctor.myInfoDetail;

import android.content.Context;

public class UpdateInfoPresenterImpl implements UpdateInfoPresenter, OnUpdateInfoFinishedListener {


    private final UpdateInfoView updateView;

    private final UpdateInfoInteractor updateInteractor;

    public UpdateInfoPresenterImpl(UpdateInfoView loginView, Context context) {
        this.updateView = loginView;
        updateInteractor = new UpdateInfoInteractorImpl(context);

    }


    @Override
    public void onUpdateInfoSuccess(String result) {
        // Progress is hidden before the view receives the outcome, the opposite order from the
        // show-mobile presenter.
        updateView.hideProgress();
        updateView.updateInfoFinish(result);
    }

    @Override
    public void onUpdateInfoFailure(String error) {
        updateView.hideProgress();
        updateView.setHttpException(error);
    }

    @Override
    public void updateUser( String type, String value) {
        updateView.showProgress();
        updateInteractor.updateUser(type,value,this);
    }
}
