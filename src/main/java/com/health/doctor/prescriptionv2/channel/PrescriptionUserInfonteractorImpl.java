/*
 * Sends one patient-info request per call, keyed by the record id passed in, and turns the HTTP
 * callbacks into calls on the caller's OnPrescriptionUserInfoListener; the response string is
 * handed on unparsed.
 */
package com.health.doctor.prescriptionv2.channel;

import android.content.Context;

import com.health.doctor.prescriptionv2.PrescriptionContact;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

/**
 * Fetches the patient info for a record through EvtarioHttpRequestUtil and signs the request with
 * the signed-in user's token.
 */
public class PrescriptionUserInfonteractorImpl implements PrescriptionContact.PrescriptionUserInfonteractor {
    /**
     * Created once per interactor from the given Context and reused for every request.
     */
    private final EvtarioHttpRequestUtil mRequset;

    public PrescriptionUserInfonteractorImpl(Context context) {
        mRequset = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getPrescriptionUserInfo(String xbkpUser, PrescriptionContact.OnPrescriptionUserInfoListener listener) {
        // The token is read at call time, so each request carries whichever user is signed in
        // then; a fresh adapter wraps this call's listener.
        mRequset.medicineSuggestedUserInfo(xbkpUser, AppSharedPreferencesHelper.getCurrentUserToken(), new PrescriptionUserInfoHttpRequestListener(listener));
    }

    private static final class PrescriptionUserInfoHttpRequestListener extends HttpRequestListener {
        private final PrescriptionContact.OnPrescriptionUserInfoListener listener;

        PrescriptionUserInfoHttpRequestListener(PrescriptionContact.OnPrescriptionUserInfoListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onPrescriptionUserInfoSuccess(result);
        }

        @Override
        public boolean onFailure(int retCode, String message) {
            // retCode is dropped; the listener only sees the message text.
            listener.onPrescriptionUserInfoFailure(message);
            return true;
        }
    }
}
