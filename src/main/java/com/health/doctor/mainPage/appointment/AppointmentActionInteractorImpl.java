/*
 * Sends an appointment status update over HTTP through EvtarioHttpRequestUtil, adding the current
 * user's id and token from AppSharedPreferencesHelper. A private static listener turns the HTTP
 * success and failure callbacks into calls on OnAppointmentActionFinishedListener. On success it
 * passes on the raw result string, and on failure it passes on the error message.
 */
package com.health.doctor.mainPage.appointment;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class AppointmentActionInteractorImpl implements AppointmentActionInteractor {

    private final EvtarioHttpRequestUtil mRequest;

    public AppointmentActionInteractorImpl(Context context) {

        mRequest = new EvtarioHttpRequestUtil(context);
    }



    @Override
    public void updateAppointmentStatus(String guide, String doctor_guide, String patient_guide, String event_guide, String address, String times, String memo, String type, OnAppointmentActionFinishedListener listener) {
        // The uid and token are read on each call, so a request made after the stored user changes
        // uses the new values.
        mRequest.doUpdateAppointment(AppSharedPreferencesHelper.getCurrentUid(),
                guide, event_guide, patient_guide, address, times,
                memo, type, AppSharedPreferencesHelper.getCurrentUserToken(),
                new UpdateAppointmentStatusHttpRequestListener(listener));
    }

    /**
     * Static, so it holds no reference to the interactor; the only state it keeps is the caller's
     * listener.
     */
    private static final class UpdateAppointmentStatusHttpRequestListener extends HttpRequestListener {

        private final OnAppointmentActionFinishedListener listener;

        UpdateAppointmentStatusHttpRequestListener(OnAppointmentActionFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onUpdateAppointmentStatusDatSuccess(result);
        }

        @Override
        public boolean onFailure(int type, String msg) {
            listener.onUpdateAppointmentStatusFailure(msg);
            // Returns true after the message has gone to the listener; the flag's meaning is
            // defined by HttpRequestListener.
            return true;
        }
    }
}
