/*
 * Connects a hospital-detail screen to its interactor. A request goes out through the interactor
 * with this presenter as the callback. Each success or failure callback first hides the progress
 * indicator, then passes the raw string result or error to the view. Department and detail results
 * go to separate refresh methods, but both failure paths share setHttpException.
 */
package com.health.doctor.departmentlist;

import android.content.Context;

public class HospitalDetailPresenterImpl implements HospitalDetailPresenter, OnHospitalDetailListener {
    private final HospitalDetailView actionView;
    private final HospitalDetailInteractor actionInteractor;

    public HospitalDetailPresenterImpl(HospitalDetailView loginView,Context context) {
        this.actionView = loginView;
        actionInteractor = new HospitalDetailInteractorImpl(context);
    }

    @Override
    public void onGetHospitalDepartmentSuccess(String result) {
        actionView.hideProgress();
        actionView.refreshHosDepartment(result);
    }

    @Override
    public void onGetHospitalDepartmentFailure(String error) {
        actionView.hideProgress();
        actionView.setHttpException(error);
    }

    @Override
    public void getHospitalDepartment(String hospital_guid,boolean isShowProgress) {
        if (isShowProgress){
            actionView.showProgress();
        }
        actionInteractor.getHospitalDepartment(hospital_guid,this);
    }

    @Override
    public void onGetHospitalDetailSuccess(String result) {
        actionView.hideProgress();
        actionView.refreshHosDetailInfo(result);
    }

    @Override
    public void onGetHospitalDetailFailure(String error) {
        actionView.hideProgress();
        actionView.setHttpException(error);
    }

}
