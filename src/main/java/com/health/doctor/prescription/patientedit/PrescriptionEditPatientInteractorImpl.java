/*
 * Runs the network call that saves a prescription patient. savePrescriptionPatient passes the nine
 * form fields and the current user token to EvtarioHttpRequestUtil. A nested listener turns the
 * HTTP callbacks into OnSavePrescriptionPatientListener calls.
 */
package com.health.doctor.prescription.patientedit;

import android.content.Context;

import com.health.doctor.prescription.patientedit.PrescriptionPatientEditContact.OnSavePrescriptionPatientListener;
import com.health.doctor.prescription.patientedit.PrescriptionPatientEditContact.PrescriptionPatientEditInteractor;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class PrescriptionEditPatientInteractorImpl implements PrescriptionPatientEditInteractor {

    /**
     * One request helper per interactor, built from the context given to the constructor.
     */
    private final EvtarioHttpRequestUtil mRequest;

    public PrescriptionEditPatientInteractorImpl(Context context){
    mRequest = new EvtarioHttpRequestUtil(context);
    }

    /**
     * Static, so it keeps only the caller's listener and no reference to the interactor; on
     * failure it forwards just the message and drops the type code.
     */
    private static final class SavePrescriptionPatientHttpRequestListener extends HttpRequestListener {
        private final OnSavePrescriptionPatientListener listener;

        SavePrescriptionPatientHttpRequestListener(OnSavePrescriptionPatientListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onSavePrescriptionPatientSuccess(result);
        }

        @Override
        public boolean onFailure(int type, String msg) {
            listener.onSavePrescriptionPatientFailure(msg);
            return true;
        }
    }

    @Override
    public void savePrescriptionPatient(String operation, String doctorGuid, String patientName, String patientGender,
                                        String birthdate, String cardNo, String address, String patientXbkp,String mobile, OnSavePrescriptionPatientListener listener) {
        // The token is read on each call rather than stored, so a token that changes between saves
        // is picked up.
        mRequest.prescribeSavePatientInfo(operation,doctorGuid,patientName,patientGender,birthdate,cardNo, address, patientXbkp,mobile,
                AppSharedPreferencesHelper.getCurrentUserToken(), new SavePrescriptionPatientHttpRequestListener(listener));
    }

}
