package com.evtario.appbase.patientdetail;

import com.evtario.appbase.bean.PrescriptionPatientInfo;

/**
 * Loading the prescription card of a patient.
 */
public interface GetPrescriptionPatientInfoContact {

    interface View {
        void showProgress();

        void hideProgress();

        boolean isFinishing();

        void setHttpException(String error);

        void onGetPrescriptionPatientInfoSuccess(PrescriptionPatientInfo info);
    }

    interface Presenter {
        /**
         * @param doctorGuid  the current doctor's uid
         * @param patientXbId the patient's IM id
         */
        void getPrescriptionPatient(String doctorGuid, String patientXbId);
    }
}
