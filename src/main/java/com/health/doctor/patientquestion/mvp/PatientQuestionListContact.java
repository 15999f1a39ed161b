/*
 * Pairs the patient question screen with its presenter over the paging contract. The presenter
 * handles answer and helper clicks, and the view builds question and helper cards, claims a
 * question by id and opens the helper page.
 */
package com.health.doctor.patientquestion.mvp;

import com.health.doctor.bean.QuestionInfo;
import com.evtario.appbase.view.paging.PagingLoadContract;

public interface PatientQuestionListContact {

    interface View extends PagingLoadContract.View {
        void buildGotoPatientQuestionHelperCard();
        void buildPatientQuestionCard(QuestionInfo q);
        void doctorClaimQuestion(String questionId);
        void gotoPatientQuestionHelperActivity(String url);
    }

    interface Presenter extends PagingLoadContract.Presenter {
        void handleAnswerViewClickEvent(QuestionInfo q);
        void handleGotoPatientQuestionHelperEvent();
    }
}
