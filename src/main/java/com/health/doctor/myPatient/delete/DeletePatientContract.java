/*
 * Defines the roles for deleting one patient. The presenter starts the interactor's
 * Single-returning request and reports progress, success or the error text to the view. The view's
 * isFinishing lets results be dropped for a closing screen.
 */
package com.health.doctor.myPatient.delete;

import io.reactivex.Single;

public interface DeletePatientContract {
    interface View {
        void showProgress();

        void hideProgress();

        void onDeletePatientSuccess();

        void showErrorResponsePrompt(String error);

        boolean isFinishing();
    }

    interface Presenter {
        void deletePatient(boolean showProgress, String patientGuild);

        void unsubscribe();
    }

    interface Interactor {
        Single<String> deletePatient(String patientGuild);
    }
}
