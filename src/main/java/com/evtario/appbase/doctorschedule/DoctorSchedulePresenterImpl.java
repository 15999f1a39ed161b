/*
 * Shows progress, sends the schedule request with the current user's token, then hides progress on
 * both success and failure. After hiding it, the presenter passes the raw response body or the
 * error message to the view. The presenter keeps no state between calls besides the view and the
 * request helper.
 */
package com.evtario.appbase.doctorschedule;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

/**
 * Sends getDoctorSchedule and hands the response to the view.
 */
public class DoctorSchedulePresenterImpl implements DoctorSchedulePresenter {

    private final DoctorScheduleView mView;
    private final EvtarioHttpRequestUtil mRequest;

    public DoctorSchedulePresenterImpl(DoctorScheduleView view, Context context) {
        mView = view;
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getDoctorSchedule(String doctorGuid, String type, String date) {
        mView.showProgress();
        // The token is read at the moment of each call, so a request made after the user changes
        // uses the new token.
        mRequest.getDoctorSchedule(doctorGuid, type, date, AppSharedPreferencesHelper.getCurrentUserToken(),
                new HttpRequestListener() {
                    @Override
                    public void onSuccess(String body) {
                        mView.hideProgress();
                        mView.refreshSchedule(body);
                    }

                    @Override
                    public boolean onFailure(int type, String msg) {
                        mView.hideProgress();
                        mView.setHttpException(msg);
                        // The value goes back to the listener's caller; this method returns true
                        // on every failure.
                        return true;
                    }
                });
    }
}
