/*
 * Declares the add-patient contract between screen, presenter and network step, with separate
 * callbacks for view results and raw request outcomes.
 */
package com.health.doctor.myPatient.addpatient;

import com.evtario.appbase.bean.PrescriptionPatientInfo;

public class AddPatientContact {
    public interface AddPatientView {
        void showProgress();
        void hideProgress();
        void setHttpException(String msg);
        void onAddPatientSuccess(PrescriptionPatientInfo info);
    }
    /**
     * Success carries the raw response body, and the presenter parses it; failure carries only a
     * message.
     */
    public interface OnAddPatientListener {
        void onAddPatientSuccess(String data);
        void onAddPatientFailure(String message);
    }
    public interface AddPatientPresenter {
        void addPatient( String name, String pinCode);

    }
    public interface AddPatientInteractor {
         void addPatient(String name, String pinCode, OnAddPatientListener listener);
    }
}
