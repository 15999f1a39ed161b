/*
 * Pairs the my-answer screen with its presenter on top of the shared paging contract. The
 * presenter receives helper-link and detail clicks, and the view builds cards and opens either the
 * helper page or a single chat.
 */
package com.health.doctor.patientquestion.mvp;

import com.health.doctor.bean.QuestionInfo;
import com.evtario.appbase.view.paging.PagingLoadContract;

public interface MyAnswerListContact {

    interface View extends PagingLoadContract.View {
        void buildGotoPatientQuestionHelperCard();
        void buildMyAnswerCard(QuestionInfo q);
        void gotoPatientQuestionHelperActivity(String url);
        void gotoSingleChatActivity(String xbId, String name);
    }

    interface Presenter extends PagingLoadContract.Presenter {
        void handleGotoPatientQuestionHelperEvent();
        void handleViewDetailViewClickEvent(QuestionInfo q);
    }
}
