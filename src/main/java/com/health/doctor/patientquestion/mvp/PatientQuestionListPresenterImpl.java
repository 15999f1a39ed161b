/*
 * Presenter for a paged list of patient questions, built on PagingLoadPresenter: it gives the base
 * class a PatientQuestionListInteractorImpl for fetching, turns JSON responses into a
 * QuestionListModel and asks the view for one card per QuestionInfo. parseJsonToObject also
 * records the response's tips URL, which the helper-navigation handler later passes to the view,
 * so that URL comes from the latest parsed response. Answer clicks become claim requests only when
 * the question carries an id.
 */
package com.health.doctor.patientquestion.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.health.doctor.bean.QuestionInfo;
import com.health.doctor.bean.QuestionListModel;
import com.peachvalley.utils.JSonUtils;
import com.evtario.appbase.view.paging.PagingLoadContract;
import com.evtario.appbase.view.paging.PagingLoadModel;
import com.evtario.appbase.view.paging.PagingLoadPresenter;
import com.seldafen.util.Logger;

import javax.inject.Inject;

public class PatientQuestionListPresenterImpl extends PagingLoadPresenter<QuestionInfo>
        implements PatientQuestionListContact.Presenter {

    private final PatientQuestionListContact.View mPatientQuestionListView;
    /**
     * Null until the first parse and set to "" when the JSON cannot be parsed, so the helper
     * navigation may receive null or an empty URL.
     */
    private String patientQuestionHelperUrl;


    @Inject
    public PatientQuestionListPresenterImpl(PatientQuestionListContact.View patientQuestionListView, Context context) {
        super(patientQuestionListView, context);
        this.mPatientQuestionListView = patientQuestionListView;
    }

    @Override
    public PagingLoadContract.Interactor getPagingLoadInteractor(Context context) {
        return new PatientQuestionListInteractorImpl(context);
    }

    @Override
    public void buildCard(QuestionInfo model) {
        mPatientQuestionListView.buildPatientQuestionCard(model);
    }

    @Override
    protected void onLastItemLoaded() {
        // The helper card is requested before the base class's own end-of-list handling runs.
        mPatientQuestionListView.buildGotoPatientQuestionHelperCard();
        super.onLastItemLoaded();
    }

    @Override
    protected PagingLoadModel parseJsonToObject(String json) {
        // A null result here means the JSON did not parse, and that null is returned to the base
        // class as the page model.
        QuestionListModel questionListModel = JSonUtils.parseObjectWithoutException(json, QuestionListModel.class);
        if (questionListModel == null) {
            patientQuestionHelperUrl = "";
        } else {
            patientQuestionHelperUrl = questionListModel.getTips_url();
        }
        return questionListModel;
    }

    @Override
    public void handleGotoPatientQuestionHelperEvent() {
        mPatientQuestionListView.gotoPatientQuestionHelperActivity(patientQuestionHelperUrl);
    }

    @Override
    public void handleAnswerViewClickEvent(QuestionInfo questionInfo) {
        String questionId = questionInfo.getQuestion_id();
        // A null or empty id is logged and dropped, so the view is never asked to claim a question
        // without an id.
        if (TextUtils.isEmpty(questionId)) {
            Logger.e(TAG, "questionId is empty!");
            return;
        }
        mPatientQuestionListView.doctorClaimQuestion(questionId);

    }

}
