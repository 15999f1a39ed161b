/*
 * Connects the department phone screen to the interactor. A request shows progress and then asks
 * for the current hospital's entries of type "phonebook", with the presenter itself acting as the
 * listener. On success the raw string goes to the view, and on failure the message does; in both
 * cases progress is hidden afterwards.
 */
package com.health.doctor.department.phone.mvp;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;

public class DepartmentPhonePresenterImpl implements DepartmentPhonePresenter,
        OnGetDepartmentPhoneFinishedListener {

    private final DepartmentPhoneInteractor mDepartmentPhoneInteractor;
    private final GetDepartmentPhoneView mGetDepartmentPhoneView;

    public DepartmentPhonePresenterImpl(Context context, GetDepartmentPhoneView getDepartmentPhoneView) {
        this.mDepartmentPhoneInteractor = new DepartmentPhoneInteractorImpl(context);
        this.mGetDepartmentPhoneView = getDepartmentPhoneView;
    }

    //获取科室电话
    @Override
    public void getDepartmentPhone() {
        mGetDepartmentPhoneView.showProgress();
        // The hospital GUID is read fresh on each call, and "phonebook" is passed through as the
        // department_type argument.
        mDepartmentPhoneInteractor.getDepartmentPhone(AppSharedPreferencesHelper.getCurrentHospitalGuid(),"phonebook", this);
    }

    @Override
    public void onGetDepartmentPhoneSuccess(String result) {
        // The view is refreshed before the indicator is hidden, so the data is already in place
        // when the progress indicator disappears.
        mGetDepartmentPhoneView.refreshDepartmentPhone(result);
        mGetDepartmentPhoneView.hideProgress();
    }

    @Override
    public void onGetDepartmentPhoneFailure(String error) {
        mGetDepartmentPhoneView.setHttpException(error);
        mGetDepartmentPhoneView.hideProgress();
    }
}
