/*
 * Requests one page of the current user's appointments. It shows progress first, then hands the
 * raw response body, or the failure message, to the view.
 */
package com.evtario.mvp.appointment;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class AppointmentPresenterImpl implements AppointmentPresenter {

    private final AppointmentListView mView;
    private final EvtarioHttpRequestUtil mRequest;

    public AppointmentPresenterImpl(AppointmentListView view, Context context) {
        mView = view;
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getAppointmentArray(int pageNo, int pageSize, String option, String roleType) {
        mView.showProgress();
        // The uid and token are read from AppSharedPreferencesHelper on every call, not stored.
        mRequest.doAppointmentArray(AppSharedPreferencesHelper.getCurrentUid(), option, roleType, pageNo, pageSize,
                AppSharedPreferencesHelper.getCurrentUserToken(), new AppointmentHttpRequestListener(mView));
    }

    /**
     * Static, so it holds only the view and not the presenter.
     */
    private static final class AppointmentHttpRequestListener extends HttpRequestListener {
        private final AppointmentListView view;

        AppointmentHttpRequestListener(AppointmentListView view) {
            this.view = view;
        }

        @Override
        public void onSuccess(String body) {
            // Progress is hidden before the result is handed on, in both the success and the
            // failure path.
            view.hideProgress();
            view.refreshAppointment(body);
        }

        @Override
        public boolean onFailure(int type, String msg) {
            view.hideProgress();
            view.setHttpException(msg);
            return true;
        }
    }
}
