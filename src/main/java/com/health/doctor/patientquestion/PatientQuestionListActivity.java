/*
 * Shows a doctor the paged list of patient questions as cards, with an empty-state view when no
 * data arrives. initPresenter builds the injection component from a module carrying this activity
 * as both view and context, which fills patientQuestionListPresenter, and it also creates the
 * claim presenter. The paging base class drives loading through getPagingLoadPresenter and calls
 * back into buildPatientQuestionCard and buildGotoPatientQuestionHelperCard. Card clicks go
 * through one shared ViewAction that dispatches by view id to the presenter, which calls the
 * navigation methods here.
 */
package com.health.doctor.patientquestion;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.dexafree.materialList.card.OnActionClickListener;
import com.dexafree.materialList.card.action.ViewAction;
import com.dexafree.materialList.view.MaterialListView;
import com.health.doctor.IntentUtils;
import com.health.doctor.bean.QuestionInfo;
import com.health.doctor.common.DoctorPagingLoadBaseActivity;
import com.health.doctor.mainPage.provider.PatientQuestionCardProvider;
import com.health.doctor.mainPage.question.DoctorClaimQuestionContact;
import com.health.doctor.mainPage.question.DoctorClaimQuestionPresenterImpl;
import com.health.doctor.patientquestion.mvp.DaggerPatientQuestionPresenterComponent;
import com.health.doctor.patientquestion.mvp.PatientQuestionListContact;
import com.health.doctor.patientquestion.mvp.PatientQuestionListPresenterImpl;
import com.health.doctor.patientquestion.mvp.PatientQuestionPresenterModule;
import com.evtario.appbase.view.paging.PagingLoadPresenter;
import com.xbcx.im.ui.ActivityType;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

import javax.inject.Inject;

public class PatientQuestionListActivity extends DoctorPagingLoadBaseActivity
        implements PatientQuestionListContact.View, DoctorClaimQuestionContact.DoctorClaimQuestionView {

    /**
     * Id of the answer control inside each question card; the shared action listener routes clicks
     * on it to the presenter's answer handler.
     */
    @IdRes
    static final int ANSWER_VIEW_ID = R.id.patient_question_answer_view;
    @IdRes
    static final int GOTO_PATIENT_QUESTION_HELPER_VIEW_ID = R.id.goto_patient_question_helper_view;

    @Inject
    PatientQuestionListPresenterImpl patientQuestionListPresenter;

    @BindView(R.id.none_iv)
    ImageView emptyPromptImageView;
    @BindView(R.id.none_tv)
    TextView emptyPromptTextView;
    @BindView(R.id.empty_view_include)
    View emptyView;

    private MaterialListView materialListView;

    private DoctorClaimQuestionContact.DoctorClaimQuestionPresenter doctorClaimQuestionPresenter;

    /**
     * One listener instance is shared by every card and tells cards apart only by the clicked
     * view's id, so a new card action needs both an addAction call with its id and a case here.
     */
    private final ViewAction mViewAction = new ViewAction(this)
            .setListener(new OnActionClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onActionClicked(View view, Card card) {
                    switch (view.getId()) {
                        case ANSWER_VIEW_ID:
                            // Only question cards register ANSWER_VIEW_ID, so this provider is the
                            // PatientQuestionCardProvider set up in initPatientQuestionCard,
                            // holding the QuestionInfo that buildPatientQuestionCard stored.
                            patientQuestionListPresenter.handleAnswerViewClickEvent(((PatientQuestionCardProvider) card.getProvider()).getQuestionInfo());
                            break;
                        case GOTO_PATIENT_QUESTION_HELPER_VIEW_ID:
                            patientQuestionListPresenter.handleGotoPatientQuestionHelperEvent();
                            break;
                        default:
                            break;
                    }
                }
            });

    @Override
    protected int getMainLayoutResId() {
        return R.layout.activity_patient_question_list;
    }

    @Override
    protected void initView() {
        super.initView();

        // Fills the shared empty-state layout with this screen's own image and message after the
        // base setup has run.
        emptyPromptImageView.setImageResource(R.drawable.icon_no_question);
        emptyPromptTextView.setText(R.string.patient_question_empty_view_text);
    }

    @Override
    protected int getTitleResId() {
        return R.string.patient_question_list;
    }

    @Override
    protected void initListView() {
        // The pull-to-refresh wrapper owns the list; the inner MaterialListView is kept so cards
        // can be added to its adapter and so getMaterialListView can return it.
        materialListView = (MaterialListView) pullToRefreshMaterialListView.getRefreshableView();
        pullToRefreshMaterialListView.setOnRefreshListener(this);
    }

    @Override
    protected void initPresenter() {
        // Injection assigns patientQuestionListPresenter, and getPagingLoadPresenter and the click
        // listener read that field, so it is null until this has run.
        DaggerPatientQuestionPresenterComponent.builder()
                .patientQuestionPresenterModule(getPatientQuestionPresenterModule())
                .build()
                .inject(this);
        // The claim presenter is built by hand, not injected, with this activity passed as both
        // its view and its context.
        doctorClaimQuestionPresenter = new DoctorClaimQuestionPresenterImpl(this, this);
    }


    @Override
    protected MaterialListView getMaterialListView() {
        return materialListView;
    }

    @Override
    protected PagingLoadPresenter getPagingLoadPresenter() {
        return patientQuestionListPresenter;
    }

    @Override
    public void showEmptyDataView() {
        // The empty state replaces the list and also hides the base class's null-or-error view
        // when one exists, so only one of the three is visible.
        emptyView.setVisibility(View.VISIBLE);
        pullToRefreshMaterialListView.setVisibility(View.GONE);
        if(pageNullOrErrorView != null) {
            pageNullOrErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorResponseView() {
        super.showErrorResponseView();
        // Each of the other states hides the empty view after the base class shows its own view,
        // so moving from empty to error, offline or content never leaves both visible.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showNoInternetView() {
        super.showNoInternetView();
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showContentView() {
        super.showContentView();
        emptyView.setVisibility(View.GONE);
    }

    private PatientQuestionPresenterModule getPatientQuestionPresenterModule() {
        return new PatientQuestionPresenterModule(this, this);
    }

    @Override
    public void buildPatientQuestionCard(@NonNull QuestionInfo data) {
        // Each question becomes its own card appended to the adapter; the QuestionInfo lives on
        // the card's provider so the click listener can read it back.
        Card patientQuestionCard = initPatientQuestionCard();
        setPatientQuestionCardData((PatientQuestionCardProvider)patientQuestionCard.getProvider(), data);

        materialListView.getAdapter().add(patientQuestionCard, false);
    }

    private Card initPatientQuestionCard() {
        PatientQuestionCardProvider provider = new Card.Builder(this)
                .withProvider(new PatientQuestionCardProvider())
                .setLayout(R.layout.card_question)
                .addAction(ANSWER_VIEW_ID, mViewAction);

        return provider.endConfig().build();
    }

    public void setPatientQuestionCardData(@NonNull PatientQuestionCardProvider questionCardProvider, @NonNull QuestionInfo questionInfo) {
        questionCardProvider.setQuestionInfo(questionInfo);
    }

    @Override
    public void buildGotoPatientQuestionHelperCard() {
        Card gotoPatientQuestionHelperCard = initGotoPatientQuestionHelperCard();
        materialListView.getAdapter().add(gotoPatientQuestionHelperCard, false);
    }

    private Card initGotoPatientQuestionHelperCard() {
        // This prompt card uses a plain provider that carries no data; its only action is the
        // helper link, handled by the shared listener.
        CardProvider provider = new Card.Builder(this)
                .withProvider(new CardProvider<>())
                .setLayout(R.layout.card_go_to_question_helper_prompt_view)
                .addAction(GOTO_PATIENT_QUESTION_HELPER_VIEW_ID, mViewAction);

        return provider.endConfig().build();
    }

    @Override
    public void gotoSingleChatActivity(String xbId, String name) {
        // 1 selects the single chat type
        ActivityType.launchChatActivity(this, 1, xbId, name);
    }

    @Override
    public void doctorClaimQuestion(String questionId) {
        doctorClaimQuestionPresenter.doctorClaimQuestion(questionId);
    }

    @Override
    public void gotoPatientQuestionHelperActivity(String url) {
        // Opens the helper page with an empty title; a null or empty url is only logged and
        // nothing is opened.
        gotoWebViewActivity("", url);
    }

    private void gotoWebViewActivity(String title, String url) {
        if(TextUtils.isEmpty(url)) {
            Logger.d(TAG, "url is empty");
        } else {
            IntentUtils.gotoWebViewActivity(this, title, url);
        }
    }
}
