/*
 * Performs the two prescription submits: a JSON body of drugs posted with the user token, whose
 * result is turned into calls on an OnSubmitPrescriptionListener, and a photo upload whose raw
 * HTTP response goes straight to the caller's AsyncHttpResponseHandler. Both HTTP helpers are
 * built once from the Context and reused for every call.
 */
package com.health.doctor.prescriptionv2.channel;

import android.content.Context;

import com.health.doctor.prescriptionv2.PrescriptionContact;
import com.health.im.AppSharedPreferencesHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.peachvalley.http.EvtarioRestClientUtil;
import com.seldafen.http.HttpRequestListener;

import java.util.List;

/**
 * 提交处方{@link PrescriptionContact.SubmitPrescriptionInteractor}
 */
public class SubmitPrescriptionInteractorImpl implements PrescriptionContact.SubmitPrescriptionInteractor {
    /**
     * JSON submits go through EvtarioHttpRequestUtil with the user token. Photo uploads go through
     * EvtarioRestClientUtil and carry the hospital id instead.
     */
    private final EvtarioHttpRequestUtil mEvtarioHttpRequestUtil;
    private final EvtarioRestClientUtil mEvtarioRestClientUtil;

    public SubmitPrescriptionInteractorImpl(Context context) {
        mEvtarioHttpRequestUtil = new EvtarioHttpRequestUtil(context);
        mEvtarioRestClientUtil = new EvtarioRestClientUtil(context);
    }

    /**
     * 提交处方
     *
     * @param drugsJson 需要提交的处方
     * @param listener  回调监听
     */
    @Override
    public void submitPrescription(String xbkpUser, String drugsJson, final PrescriptionContact.OnSubmitPrescriptionListener listener) {
        // The token is read per call, so a submit uses whichever user is signed in at that moment;
        // a fresh adapter wraps this call's listener.
        mEvtarioHttpRequestUtil.medicineSuggestedSubmit(xbkpUser, drugsJson, AppSharedPreferencesHelper.getCurrentUserToken(), new SubmitPrescriptionHttpRequestListener(listener));
    }

    @Override
    public void submitPhotoPrescription(final String phone, final String xbkpUser, final String hospitalGuid, final List<String> files, final AsyncHttpResponseHandler responseHandler) {
        // No adapter here: the caller's handler receives status code, headers and body bytes and
        // must do its own parsing.
        mEvtarioRestClientUtil.submitPrescriptionPicture(phone, xbkpUser, hospitalGuid, files, responseHandler);
    }

    /**
     * Static, so it keeps only the listener and no reference to the interactor.
     */
    private static final class SubmitPrescriptionHttpRequestListener extends HttpRequestListener {
        private final PrescriptionContact.OnSubmitPrescriptionListener listener;

        SubmitPrescriptionHttpRequestListener(PrescriptionContact.OnSubmitPrescriptionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(final String result) {
            listener.onSubmitPrescriptionSuccess(result);
        }

        @Override
        public boolean onFailure(int retCode, String message) {
            // retCode is dropped; only the message is forwarded as the failure text.
            listener.onSubmitPrescriptionFailure(message);
            return true;
        }
    }
}
