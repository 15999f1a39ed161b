/*
 * Loads news types for the current hospital. It shows progress, then starts the interactor with
 * itself as listener. On reply it hands the JSON or the error text to the view and hides progress
 * either way.
 */
package com.health.doctor.news.type;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;

public class GetNewsTypePresenterImpl implements GetNewsTypePresenter, GetNewsTypeFinishedListener {

    private final GetNewsTypeView mGetNewsTypeView;
    private final GetNewsTypeInteractor mGetNewsTypeInteractor;

    public GetNewsTypePresenterImpl(GetNewsTypeView getNewsTypeView, Context context) {
        this.mGetNewsTypeView = getNewsTypeView;
        this.mGetNewsTypeInteractor = new GetNewsTypeInteractorImpl(context);
    }

    @Override
    public void onGetNewsTypeSuccess(String json) {
        // On success the view is refreshed before progress is hidden; on failure progress is
        // hidden first.
        mGetNewsTypeView.refreshNewsType(json);
        mGetNewsTypeView.hideProgress();
    }

    @Override
    public void onGetNewsTypeFailure(String msg) {
        mGetNewsTypeView.hideProgress();
        mGetNewsTypeView.setHttpException(msg);
    }

    @Override
    public void getNewsTypeArray() {
        mGetNewsTypeView.showProgress();
        mGetNewsTypeInteractor.getNewsTypeArray(AppSharedPreferencesHelper.getCurrentHospitalGuid(), this);
    }

}
