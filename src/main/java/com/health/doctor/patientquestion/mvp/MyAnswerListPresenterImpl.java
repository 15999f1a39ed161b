/*
 * Drives the my-answer list: the paging base class loads pages through the interactor returned
 * here, parses each response with parseJsonToObject and passes each item to buildCard. Parsing
 * also records the helper page url, which a later helper click reads. After the last item the
 * helper prompt card is added. Detail clicks open a chat with the question's user.
 */
package com.health.doctor.patientquestion.mvp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.health.doctor.bean.QuestionInfo;
import com.health.doctor.bean.QuestionListModel;
import com.peachvalley.utils.JSonUtils;
import com.evtario.appbase.view.paging.PagingLoadContract;
import com.evtario.appbase.view.paging.PagingLoadModel;
import com.evtario.appbase.view.paging.PagingLoadPresenter;
import com.seldafen.util.Logger;

import javax.inject.Inject;

public class MyAnswerListPresenterImpl extends PagingLoadPresenter<QuestionInfo>
        implements MyAnswerListContact.Presenter {

    @NonNull
    private final MyAnswerListContact.View myAnswerListView;

    private String patientQuestionHelperUrl;

    @Inject
    public MyAnswerListPresenterImpl(MyAnswerListContact.View view, Context context) {
        super(view, context);
        myAnswerListView = view;
    }

    @Override
    public PagingLoadContract.Interactor getPagingLoadInteractor(Context context) {
        return new MyAnswerListInteractorImpl(context);
    }

    @Override
    public void buildCard(QuestionInfo questionInfo) {
        myAnswerListView.buildMyAnswerCard(questionInfo);
    }

    @Override
    protected void onLastItemLoaded() {
        myAnswerListView.buildGotoPatientQuestionHelperCard();
        super.onLastItemLoaded();
    }

    @Override
    protected PagingLoadModel parseJsonToObject(String json) {
        QuestionListModel questionListModel = JSonUtils.parseObjectWithoutException(json, QuestionListModel.class);
        if(questionListModel == null) {
            // A response that fails to parse resets the url to empty rather than keeping the
            // previous page's value; the null model is still returned to the caller.
            patientQuestionHelperUrl = "";
        } else {
            patientQuestionHelperUrl = questionListModel.getTips_url();
        }


        return questionListModel;
    }

    @Override
    public void handleGotoPatientQuestionHelperEvent() {
        myAnswerListView.gotoPatientQuestionHelperActivity(patientQuestionHelperUrl);
    }

    @Override
    public void handleViewDetailViewClickEvent(QuestionInfo questionInfo) {
        String nickName = questionInfo.getName();
        String xbId = questionInfo.getXbkp_user();

        // Opening a chat needs both the nickname and the user id; if either is null or empty, the
        // click is only logged.
        if(TextUtils.isEmpty(nickName) || TextUtils.isEmpty(xbId)) {
            Logger.e(TAG, "Invalid data,questionInfo=" + questionInfo);
            return;
        }

        myAnswerListView.gotoSingleChatActivity(xbId, nickName);
    }
}
