/*
 * Declares the contract for the call-patient action. The presenter takes an order id, and the
 * interactor sends the request and reports back through the finished listener. The view receives
 * progress, prompt, error and finish signals.
 */
package com.health.doctor.order.detail.mvp;

public class CallPatientContact {
    public interface CallPatientView {

        void showProgress();
        void hideProgress();
        void showNoInternetView();
        void showErrorResponseView();
        void showErrorResponsePrompt(String message);
        void showWaitPhonePrompt(String message);
        void hidePageNullOrErrorView();
        /**
         * The presenter checks this before it sends any request.
         */
        boolean isNetworkAvailable();
        void printNullOrEmptyDataLog(String paramName);
        void finishActivity();
    }

    public interface CallPatientPresenter {
        void callPatient(String orderId);

    }

    public interface CallPatientInteractor {
        void callPatient(String orderId, OnCallPatientFinishedListener listener);
    }

    public interface OnCallPatientFinishedListener {
        void onCallPatientSuccess(String result);
        void onCallPatientFailure(String message);
    }
}
