/*
 * Presenter that joins a PatientView to a PatientInteractorImpl and acts as the interactor's
 * listener. On either a result or a failure it hides the progress first and then hands over the
 * JSON or the error message.
 */
package com.health.doctor.paientdetail;

import android.content.Context;

public class PatientPresenterImpl implements PatientPresenter, OnPatientFinishedListener {
    private final PatientView patientView;
    private final PatientInteractor patientInteractor;

    public PatientPresenterImpl(PatientView loginView, Context context) {
        this.patientView = loginView;
        this.patientInteractor = new PatientInteractorImpl(context);
    }


    @Override
    public void onGetMyInfoSuccess(String jsonStr) {
        patientView.hideProgress();
        patientView.refreshPatientDetail(jsonStr);
    }

    @Override
    public void onGetMyInfoFailure(String msg) {
        patientView.hideProgress();
        patientView.setHttpException(msg);
    }


    /**
     * Starts the request and then shows the progress indicator; a callback later hides it.
     */
    @Override
    public void getPatient(String operation, String patientGuid, String patientXbid) {
        patientInteractor.getPatient(operation, patientGuid, patientXbid, this);
        patientView.showProgress();
    }

}
