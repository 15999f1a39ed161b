/*
 * Presenter that shows progress and starts the request through its own
 * SetImportantPatientInteractorImpl. It passes itself as the finished listener, and on either
 * callback it reports the result to the view and then hides progress.
 */
package com.health.doctor.myPatient.usersetting.important;

import android.content.Context;

public class SetImportantPatientPresenterImpl implements SetImportantPatientPresenter,
        SetImportantPatientFinishedListener {

    private final SetImportantPatientView mSetImportantPatientView;
    private final SetImportantPatientInteractor mSetImportantPatientInteractor;

    public SetImportantPatientPresenterImpl(Context context,
                                            SetImportantPatientView setImportantPatientView) {
        mSetImportantPatientInteractor = new SetImportantPatientInteractorImpl(context);
        mSetImportantPatientView = setImportantPatientView;
    }

    @Override
    public void onSetImportantPatientSuccess(String response) {
        // The result is delivered before hideProgress in both callbacks.
        mSetImportantPatientView.onSetImportantPatientSuccess(response);
        mSetImportantPatientView.hideProgress();
    }

    @Override
    public void onSetImportantPatientFailure(String message) {
        mSetImportantPatientView.onSetImportantPatientFailure(message);
        mSetImportantPatientView.hideProgress();
    }

    @Override
    public void setImportantPatient(String patientGuid, boolean isImportant) {
        mSetImportantPatientView.showProgress();
        mSetImportantPatientInteractor.setImportantPatient(patientGuid, isImportant, this);
    }
}
