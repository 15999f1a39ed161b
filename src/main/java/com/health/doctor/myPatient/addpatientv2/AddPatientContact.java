/*
 * Declares the four contracts for adding a patient: the view shows progress and results, the
 * presenter takes the form fields, and the interactor sends them and reports to a listener that
 * gets the raw result string or an error.
 */
package com.health.doctor.myPatient.addpatientv2;

import com.health.doctor.bean.AddPatient;

public class AddPatientContact {
    public interface AddPatientView {

        void showProgress();

        void hideProgress();

        void onAddPatientSuccess(AddPatient addPatient);

        void onAddPatientFailure(String error);
    }

    public interface AddPatientPresenter {
        void addPatientV2(String phone, String name, String ybt_gender, String age);
    }

    public interface AddPatientInteractor {
        void addPatientV2(String phone, String name, String ybt_gender, String age, AddPatientContact.OnAddPatientListener onAddPatientListener);
    }

    /**
     * Receives the raw server response text, unlike the view, which gets a parsed AddPatient.
     */
    public interface OnAddPatientListener {
        void onAddPatientSuccess(String result);

        void onAddPatientFailure(String error);
    }
}
