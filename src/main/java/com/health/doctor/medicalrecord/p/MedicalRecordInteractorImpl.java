/*
 * Fetches one page of health records for a person through the HTTP request utility, adding the
 * current user's token, and relays the outcome to the contract's listener. The nested static
 * adapter extends the network library's listener and forwards success bodies and failure messages,
 * leaving out the error type.
 */
package com.health.doctor.medicalrecord.p;

import android.content.Context;

import com.health.doctor.medicalrecord.MedicalRecordContract;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class MedicalRecordInteractorImpl implements MedicalRecordContract.MedicalRecordInteractor {
    private final EvtarioHttpRequestUtil mRequest;

    public MedicalRecordInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getMedicalRecord(int pageID, int pageSize, String personId, MedicalRecordContract.HttpRequestListener listener) {
        // Arguments pass through unchanged in the order pageID, pageSize, personId, then the
        // token; no paging check is made here.
        mRequest.getHealthRecordList(pageID, pageSize, personId, AppSharedPreferencesHelper.getCurrentUserToken(), new MedicalRecordHttpRequestListener(listener));
    }

    private static final class MedicalRecordHttpRequestListener extends HttpRequestListener {
        private final MedicalRecordContract.HttpRequestListener mListener;

        MedicalRecordHttpRequestListener(final MedicalRecordContract.HttpRequestListener listener) {
            mListener = listener;
        }

        @Override
        public void onSuccess(String result) {
            mListener.onMedicalRecordSuccess(result);
        }

        @Override
        public boolean onFailure(int errorType, String message) {
            mListener.onMedicalRecordFailure(message);
            return true;
        }
    }
}
