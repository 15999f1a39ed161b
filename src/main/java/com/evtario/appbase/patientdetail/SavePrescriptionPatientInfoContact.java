package com.evtario.appbase.patientdetail;

import com.evtario.appbase.bean.PrescriptionPatientInfo;

/**
 * Saving a patient's prescription card.
 */
public interface SavePrescriptionPatientInfoContact {

    interface View {
        void showProgress();

        void hideProgress();

        boolean isFinishing();

        void setHttpException(String error);

        /** The card as the server stored it. */
        void onSavePrescriptionPatientSuccess(PrescriptionPatientInfo info);
    }

    interface Presenter {
        /**
         * @param doctorGuid  the current doctor's uid
         * @param patientXbId the patient's IM id ("" for a patient without one yet)
         * @param info        the card to store
         */
        void savePrescriptionPatient(String doctorGuid, String patientXbId, PrescriptionPatientInfo info);
    }
}
