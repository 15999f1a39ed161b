/*
 * Builds one HTTP request per prescription and maps its success and failure callbacks onto
 * OnAddPrescriptionListener, which PrescriptionPresenterImpl implements.
 */
package com.health.doctor.prescription;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

/**
 * Sends a prescription through EvtarioHttpRequestUtil and reports the result to the given listener.
 */
public class PrescriptionInteractorImpl implements PrescriptionContact.PrescriptionInteractor {
    private final EvtarioHttpRequestUtil mRequest;

    public PrescriptionInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void addPrescription(String patientXbid, String patientName, String diagnosis, JSONArray drugs, String remarks, int type,
                                PrescriptionContact.OnAddPrescriptionListener listener) {
        // The action name and both zero arguments are the same for every prescription, while the
        // user token is read anew on each call.
        mRequest.prescribeInfo("doctor_prescribe", patientXbid, patientName, diagnosis, drugs, remarks, 0, 0, type, AppSharedPreferencesHelper.getCurrentUserToken(), new AddPrescriptionHttpRequestListener(listener));
    }

    /**
     * A static nested class, so it holds only the listener and no reference to the interactor.
     */
    private static final class AddPrescriptionHttpRequestListener extends HttpRequestListener {
        private final PrescriptionContact.OnAddPrescriptionListener listener;

        AddPrescriptionHttpRequestListener(PrescriptionContact.OnAddPrescriptionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            // The raw result string is passed on untouched; PrescriptionPresenterImpl ignores it.
            listener.onAddPrescriptionSuccess(result);
        }

        @Override
        public boolean onFailure(int type, String msg) {
            // Only the message reaches the listener; the failure type is dropped.
            listener.onAddPrescriptionFailure(msg);
            return true;
        }
    }
}
