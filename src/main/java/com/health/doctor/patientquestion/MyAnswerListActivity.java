/*
 * Paged list of the doctor's answered patient questions, built on DoctorPagingLoadBaseActivity.
 * The base activity asks for the layout, title, list view and presenter through the overridden
 * hooks, and a Dagger-injected MyAnswerListPresenterImpl supplies the paging. Through the View
 * contract, cards are added one per QuestionInfo plus a helper prompt card, and the screen
 * switches between empty, error, no-network and content states. Clicks on both card types go
 * through the shared mViewAction to the presenter.
 */
package com.health.doctor.patientquestion;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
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
import com.health.doctor.patientquestion.mvp.DaggerMyAnswerPresenterComponent;
import com.health.doctor.patientquestion.mvp.MyAnswerListContact;
import com.health.doctor.patientquestion.mvp.MyAnswerListPresenterImpl;
import com.health.doctor.patientquestion.mvp.MyAnswerPresenterModule;
import com.evtario.appbase.view.paging.PagingLoadPresenter;
import com.xbcx.im.ui.ActivityType;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

import javax.inject.Inject;

/**
 * 我的回答列表
 *
 */

public class MyAnswerListActivity extends DoctorPagingLoadBaseActivity implements MyAnswerListContact.View {

	/**
	 * Set by the inject call in initPresenter and returned by getPagingLoadPresenter, so it stays
	 * null until initPresenter has run.
	 */
	@Inject
	MyAnswerListPresenterImpl myAnswerListPresenter;

	/**
	 * Made visible only by showEmptyDataView; the error, no-network and content states hide it
	 * again.
	 */
	@BindView(R.id.empty_view_include)
	View emptyView;

	@BindView(R.id.none_tv)
	TextView emptyPromptTextView;

	private MaterialListView materialListView;

	@Override
	protected int getMainLayoutResId() {
		return R.layout.activity_my_answer_list;
	}

	@Override
	protected void initView() {
		super.initView();
		emptyPromptTextView.setText(R.string.answer_list_empty_view_prompt);
	}

	@Override
	protected int getTitleResId() {
		return R.string.my_answer;
	}

	@Override
	protected void initListView() {
		// Keeps the inner list so cards can be added to its adapter; this activity itself is the
		// pull-to-refresh listener.
		materialListView = pullToRefreshMaterialListView.getRefreshableView();
		pullToRefreshMaterialListView.setOnRefreshListener(this);
	}

	@Override
	protected void initPresenter() {
		// Builds the component with a module holding this activity and injects
		// myAnswerListPresenter into it.
		DaggerMyAnswerPresenterComponent.
				builder().
				myAnswerPresenterModule(getMyAnswerPresenterModule())
				.build().inject(this);
	}

	@Override
	protected MaterialListView getMaterialListView() {
		return materialListView;
	}

	@Override
	protected PagingLoadPresenter getPagingLoadPresenter() {
		return myAnswerListPresenter;
	}

	@Override
	public void showEmptyDataView() {
		emptyView.setVisibility(View.VISIBLE);
		// Hides the list and, when it exists, the page error view, so only the empty prompt stays
		// visible.
		pullToRefreshMaterialListView.setVisibility(View.GONE);
		if(pageNullOrErrorView != null) {
			pageNullOrErrorView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showErrorResponseView() {
		// Each state method lets the base set up its own views first and then hides the empty
		// view.
		super.showErrorResponseView();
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

	@Override
	public void buildMyAnswerCard(@NonNull QuestionInfo data) {
		Card myAnswerCard = initMyAnswerCard();
		setMyAnswerCardData((PatientQuestionCardProvider)myAnswerCard.getProvider(), data);
		materialListView.getAdapter().add(myAnswerCard, false);
	}

	/**
	 * One listener serves both card types and tells them apart by the clicked view id; for the
	 * detail button it passes on the QuestionInfo stored in the card's provider.
	 */
	private final ViewAction mViewAction = new ViewAction(this).setListener(new OnActionClickListener() {
		@Override
		public void onActionClicked(View view, Card card) {
			switch (view.getId()) {
				case R.id.my_answer_view_detail_view:
					PatientQuestionCardProvider provider = (PatientQuestionCardProvider) card.getProvider();
					myAnswerListPresenter.handleViewDetailViewClickEvent(provider.getQuestionInfo());
					break;

				case R.id.goto_patient_question_helper_view:
					myAnswerListPresenter.handleGotoPatientQuestionHelperEvent();
					break;

				default:
					break;
			}
		}
	});

	private Card initMyAnswerCard() {
		// The builder chain yields the provider itself, and endConfig().build() turns it into the
		// card; only the detail view is wired to mViewAction here.
		com.health.doctor.mainPage.provider.PatientQuestionCardProvider provider =
				new Card.Builder(this)
						.withProvider(new com.health.doctor.mainPage.provider.PatientQuestionCardProvider())
						.setLayout(R.layout.card_my_answer)
						.addAction(R.id.my_answer_view_detail_view, mViewAction);

		return provider.endConfig().build();
	}

	public void setMyAnswerCardData(@NonNull PatientQuestionCardProvider questionCardProvider,
									 @NonNull QuestionInfo questionInfo) {
		// Stores the question on the provider, where the click listener reads it back with
		// getQuestionInfo.
		questionCardProvider.setQuestionInfo(questionInfo);
	}

	@Override
	public void buildGotoPatientQuestionHelperCard() {
		Card gotoPatientQuestionHelperCard = initGotoPatientQuestionHelperCard();
		materialListView.getAdapter().add(gotoPatientQuestionHelperCard, false);
	}

	private Card initGotoPatientQuestionHelperCard() {
		CardProvider provider = new Card.Builder(this)
				.withProvider(new CardProvider())
				.setLayout(R.layout.card_go_to_question_helper_prompt_view)
				.addAction(R.id.goto_patient_question_helper_view, mViewAction);

		return provider.endConfig().build();
	}

	@Override
	public void gotoSingleChatActivity(String xbId, String name) {
		// Opens a chat with the given id and display name; the 1 is passed to launchChatActivity
		// as it stands.
		ActivityType.launchChatActivity(this, 1, xbId, name);
	}

	@Override
	public void gotoPatientQuestionHelperActivity(String url) {
		gotoWebViewActivity("", url);
	}

	private void gotoWebViewActivity(String title, String url) {
		// A null or empty url is only logged, so no web page opens in that case.
		if(TextUtils.isEmpty(url)) {
			Logger.d(TAG, "url is empty");
		} else {
			IntentUtils.gotoWebViewActivity(this, title, url);
		}
	}

	/**
	 * View-taking public method that can serve as a click handler; it sends the same event as the
	 * helper card's action.
	 */
	public void handleGotoPatientQuestionHelperEvent(View view) {
		myAnswerListPresenter.handleGotoPatientQuestionHelperEvent();
	}

	private MyAnswerPresenterModule getMyAnswerPresenterModule() {
		return new MyAnswerPresenterModule(this, this);
	}
}
