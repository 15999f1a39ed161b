/*
 * Links a screen to AppointmentActionInteractorImpl for one status update. It shows progress and
 * then starts the request with itself as the listener. When the request ends, it hides progress
 * and gives the view either the result string or the error message.
 */
package com.health.doctor.mainPage.appointment;

import android.content.Context;

public class AppointmentActionPresenterImpl implements AppointmentActionPresenter,
                                            OnAppointmentActionFinishedListener {
    private final AppointmentActionView actionView;
    private final AppointmentActionInteractor actionInteractor;


    /**
     * Builds its own interactor from the context, so every presenter has a separate HTTP helper.
     */
    public AppointmentActionPresenterImpl(AppointmentActionView loginView, Context context) {
        this.actionView = loginView;
        this.actionInteractor = new AppointmentActionInteractorImpl(context);
    }

    @Override
    public void onUpdateAppointmentStatusDatSuccess(String result) {
        actionView.hideProgress();
        actionView.appointmentActionEnd(result);
    }

    @Override
    public void onUpdateAppointmentStatusFailure(String error) {
        actionView.hideProgress();
        actionView.setHttpException(error);
    }

    @Override
    public void updateAppointmentStatus(String guide, String doctor_guide, String
            patient_guide, String event_guide, String addresss, String times, String memo, String type) {
        actionView.showProgress();
        // Passing this means one of the two callbacks above always hides the progress shown just
        // before.
        actionInteractor.updateAppointmentStatus(guide, doctor_guide, patient_guide, event_guide,
                                                    addresss, times, memo, type, this);
    }

}
