/*
 * Groups the claim-question flow's interfaces: the presenter takes a question id, the interactor
 * sends it and reports through the finished listener, and the view shows progress, an error
 * message or opens a single chat with the patient.
 */
package com.health.doctor.mainPage.question;

public class DoctorClaimQuestionContact {
    public interface DoctorClaimQuestionView {
        void showProgress();
        void hideProgress();
        void showErrorResponsePrompt(String msg);
        void gotoSingleChatActivity(String patientXBKPName, String patientName);
    }

    public interface DoctorClaimQuestionPresenter {
        void doctorClaimQuestion(String id);
    }

    public interface DoctorClaimQuestionInteractor {
        void doctorClaimQuestion(String id, OnDoctorClaimQuestionFinishedListener onDoctorClaimQuestionFinishedListener);
    }

    public interface OnDoctorClaimQuestionFinishedListener {
        void onDoctorClaimQuestionSuccess(String result);

        void onDoctorClaimQuestionFailure(String msg);
    }
}
