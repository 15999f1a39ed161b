/*
 * Holds the four interfaces for editing a prescription patient. The presenter takes the form
 * fields, and the interactor takes the same fields plus a listener. The listener carries the raw
 * server text or an error message back, and the view gets progress changes and either a parsed
 * PrescriptionPatientInfo or an error string.
 */
package com.health.doctor.prescription.patientedit;

import com.evtario.appbase.bean.PrescriptionPatientInfo;

public class PrescriptionPatientEditContact {
    public interface PrescriptionPatientEditView{
        void showProgress();
        void hideProgress();
        void onSavePrescriptionPatientSuccess(PrescriptionPatientInfo info);
        void setHttpException(String error);
    }

    public interface PrescriptionPatientEditPresenter{
        void savePrescriptionPatient(String operation, String doctorGuid, String patientName, String patientGender,
                                     String birthdate, String cardNo, String address, String patientXbkp, String mobile);
    }

    public interface PrescriptionPatientEditInteractor{
        void savePrescriptionPatient(String operation, String doctorGuid, String patientName, String patientGender,
                                     String birthdate, String cardNo, String address, String patientXbkp, String mobile, OnSavePrescriptionPatientListener listener);
    }

    /**
     * Success carries the unparsed response string, so turning it into a PrescriptionPatientInfo
     * is left to the implementer.
     */
    public interface OnSavePrescriptionPatientListener{
        void onSavePrescriptionPatientSuccess(String result);
        void onSavePrescriptionPatientFailure(String error);
    }
}
