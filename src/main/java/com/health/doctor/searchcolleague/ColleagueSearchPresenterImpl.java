/*
 * Links the search view to the HTTP interactor and acts as the interactor's listener itself. Each
 * answer first ends the view's progress through hideProgress, then hands either the raw result
 * string to refreshDcotors or the error to setHttpException.
 */
package com.health.doctor.searchcolleague;

import android.content.Context;

public class ColleagueSearchPresenterImpl implements ColleagueSearchPresenter, OnGetColleagueListListener {

    private final ColleagueSearchView doctorView;
    private final ColleagueSearchInteractor doctorInteractor;
    
    public ColleagueSearchPresenterImpl(ColleagueSearchView doctorView, Context context) {
        this.doctorView = doctorView;
        this.doctorInteractor = new ColleagueSearchInteractorImpl(context);
    }

    @Override
    public void searchDoctorArray(int pageNo, int pageSize, String key_word) {
        doctorInteractor.searchDoctorArray(pageNo, pageSize, key_word, this);
    }

    @Override
    public void onGetDoctorListSuccess(String result) {
        doctorView.hideProgress();
        doctorView.refreshDcotors(result);
    }

    @Override
    public void onGetDoctorListFailure(String error) {
        doctorView.hideProgress();
        doctorView.setHttpException(error);
    }
}
