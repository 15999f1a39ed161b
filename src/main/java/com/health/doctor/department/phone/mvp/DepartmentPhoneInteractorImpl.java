/*
 * Sends the department request for a hospital and type over HTTP, together with the current user
 * token, and passes the outcome to a listener supplied by the caller. Each call wraps that
 * listener in a new adapter, which forwards either the raw success string or the failure message.
 * The string is not parsed here.
 */
package com.health.doctor.department.phone.mvp;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

/**
 * 科室电话
 */

public class DepartmentPhoneInteractorImpl implements DepartmentPhoneInteractor {

    private final EvtarioHttpRequestUtil mRequest;

    public DepartmentPhoneInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getDepartmentPhone(String hospitalGuid, String department_type,
                                   OnGetDepartmentPhoneFinishedListener listener) {
        // The token is read from shared preferences on every call rather than at construction, so
        // a token that changes after construction is still picked up.
        mRequest.doGetHospitalDoctorDepartment(hospitalGuid, AppSharedPreferencesHelper.getCurrentUserToken(),
                department_type, new GetDepartmentPhoneHttpRequestListener(listener));
    }

    /**
     * The class is static, so it holds only the caller's listener and no reference to the
     * interactor.
     */
    private static final class GetDepartmentPhoneHttpRequestListener extends HttpRequestListener {

        private final OnGetDepartmentPhoneFinishedListener listener;

        GetDepartmentPhoneHttpRequestListener(OnGetDepartmentPhoneFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onGetDepartmentPhoneSuccess(result);
        }

        @Override
        public boolean onFailure(int type, String msg) {
            // Only the message reaches the listener; the numeric failure type is dropped.
            listener.onGetDepartmentPhoneFailure(msg);
            return true;
        }
    }
}
