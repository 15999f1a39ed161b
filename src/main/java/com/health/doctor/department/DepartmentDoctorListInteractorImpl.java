/*
 * Fetches a department's doctor list by calling EvtarioHttpRequestUtil with the department id,
 * page, limit and the current user's token. A nested listener adapts the HTTP success and failure
 * callbacks to OnGetDepartmentDoctorListListener, passing the raw response string or the error
 * message straight through.
 */
package com.health.doctor.department;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class DepartmentDoctorListInteractorImpl implements DepartmentDoctorListInteractor {

    private final EvtarioHttpRequestUtil mDoctorListRequest;

    public DepartmentDoctorListInteractorImpl(Context mContext) {
        mDoctorListRequest = new EvtarioHttpRequestUtil(mContext);
    }

    /**
     * 获取科室医生列表
     */
    @Override
    public void getDepartmentDoctorArray(int departmentId, int page, int limit, OnGetDepartmentDoctorListListener listener) {
        // The token is read from AppSharedPreferencesHelper on each call, so a changed login takes
        // effect on the next request.
        mDoctorListRequest.getHospitalDoctorColleagueArray(departmentId, page, limit, AppSharedPreferencesHelper.getCurrentUserToken(), new GetDepartmentDoctorArrayHttpRequestListener(listener));
    }

    /**
     * Being a static nested class, this listener keeps only the caller's listener and no reference
     * to the interactor.
     */
    private static final class GetDepartmentDoctorArrayHttpRequestListener extends HttpRequestListener {
        private final OnGetDepartmentDoctorListListener listener;

        GetDepartmentDoctorArrayHttpRequestListener(OnGetDepartmentDoctorListListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String responseString) {
            listener.onGetDepartmentDoctorListSuccess(responseString);
        }

        @Override
        public boolean onFailure(int statusCode, String errorMsg) {
            // Only the message is forwarded, and the status code is dropped.
            listener.onGetDepartmentDoctorListFailure(errorMsg);
            return true;
        }
    }


}
