/*
 * Joins the doctor view and the HTTP interactor: a request optionally shows progress and passes
 * this presenter to the interactor as the listener. On either result, progress is hidden, then the
 * response string or error message is handed to the view.
 */
package com.health.doctor.department;

import android.content.Context;

public class DepartmentDoctorListPresenterImpl implements DepartmentDoctorListPresenter, OnGetDepartmentDoctorListListener {
    private final DepartmentDepartmentDoctorView doctorView;
    private final DepartmentDoctorListInteractor doctorInteractor;

    public DepartmentDoctorListPresenterImpl(DepartmentDepartmentDoctorView doctorView, Context mContext) {
        this.doctorView = doctorView;
        // Each presenter builds its own interactor from the given context.
        this.doctorInteractor = new DepartmentDoctorListInteractorImpl(mContext);
    }

    @Override
    public void getDepartmentDoctorArray(int departmentId, int page, int limit, boolean showProgress) {
        // Progress is shown only on request, but hideProgress is still called on every outcome.
        if (showProgress)
            doctorView.showProgress();

        doctorInteractor.getDepartmentDoctorArray(departmentId, page, limit, this);
    }

    @Override
    public void onGetDepartmentDoctorListSuccess(String responseString) {
        doctorView.hideProgress();
        doctorView.refreshDepartmentDcotors(responseString);
    }

    @Override
    public void onGetDepartmentDoctorListFailure(String errorMsg) {
        doctorView.hideProgress();
        doctorView.setHttpException(errorMsg);
    }
}
