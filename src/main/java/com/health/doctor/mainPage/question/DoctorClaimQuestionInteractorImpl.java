/*
 * Sends the claim request for a question id through the HTTP request utility, attaching the
 * current user's token, and passes the outcome to the finished listener. A static nested adapter
 * turns the utility's success and failure callbacks into the listener's two methods, passing on
 * only the failure message and dropping the error type.
 */
package com.health.doctor.mainPage.question;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class DoctorClaimQuestionInteractorImpl implements DoctorClaimQuestionContact.DoctorClaimQuestionInteractor {
    private final EvtarioHttpRequestUtil mRequest;

    public DoctorClaimQuestionInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void doctorClaimQuestion(String id, final DoctorClaimQuestionContact.OnDoctorClaimQuestionFinishedListener onDoctorClaimQuestionFinishedListener) {
        // The token is fetched on each call rather than stored when the interactor is built.
        mRequest.doctorClaimQuestion(id, AppSharedPreferencesHelper.getCurrentUserToken(), new DoctorClaimQuestionHttpRequestListener(onDoctorClaimQuestionFinishedListener));
    }

    /**
     * Static, so it holds no reference to the interactor; it keeps only the listener it was built
     * with.
     */
    private static final class DoctorClaimQuestionHttpRequestListener extends HttpRequestListener {
        private final DoctorClaimQuestionContact.OnDoctorClaimQuestionFinishedListener mListener;

        DoctorClaimQuestionHttpRequestListener(final DoctorClaimQuestionContact.OnDoctorClaimQuestionFinishedListener listener) {
            mListener = listener;
        }

        @Override
        public void onSuccess(String result) {
            mListener.onDoctorClaimQuestionSuccess(result);
        }

        @Override
        public boolean onFailure(int errorType, String message) {
            mListener.onDoctorClaimQuestionFailure(message);
            return true;
        }
    }
}
