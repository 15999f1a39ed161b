/*
 * Screen for editing personal labels; it acts as the view for both the load presenter and the save
 * presenter. Once the content is set, it builds its title, creates both presenters and starts a
 * load. The load presenter then adds a list card of editable rows and a save-button card to the
 * MaterialListView. Tapping save hides the keyboard, reads the edited list from the first card and
 * passes it to the load presenter, which calls back saveLabel to hand two labels to the save
 * presenter. A PageStatusReloadEvent repeats the load.
 */
package com.health.doctor.weixin.label;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.dexafree.materialList.card.OnActionClickListener;
import com.dexafree.materialList.card.action.ViewAction;
import com.dexafree.materialList.card.provider.ListCardProvider;
import com.dexafree.materialList.view.MaterialListView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.bean.PersonalLabelInfo;
import com.evtario.appbase.event.PageStatusReloadEvent;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.SystemFunction;
import com.seldafen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个性标签设置.
 */
public class PersonalLabelSettingsActivity extends DoctorBaseActivity implements
        GetPersonalLabelContact.GetPersonalLabelView, SetPersonalLabelContact.SetPersonalLabelView {

    private static final String TAG = PersonalLabelSettingsActivity.class.getSimpleName();

    @BindView(com.seldafen.R.id.page_status_view)
    PageNullOrErrorView mPageNullOrErrorView;

    @BindView(R.id.counseling_price_settings_view)
    MaterialListView mListView;

    /**
     * The action is built at field init, but it reads mGetPersonalLabelPresenter only when
     * clicked, and by then initData has assigned it.
     */
    private final ViewAction mViewAction = new ViewAction(this).setListener(
            new OnActionClickListener() {
                @Override
                public void onActionClicked(View view, Card card) {
                    //隐藏键盘
                    SystemFunction.hideKeyBoard(PersonalLabelSettingsActivity.this);
                    mGetPersonalLabelPresenter.handleSaveLabelEvent(getPersonalLabel());
                }
            });

    private GetPersonalLabelContact.GetPersonalLabelPresenter mGetPersonalLabelPresenter;

    private SetPersonalLabelContact.SetPersonalLabelPresenter mSetPersonalLabelPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counseling_price_settings);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initView();
        initData();
        syncData();
    }

    private void initTitle() {
        decodeSystemTitle(R.string.personal_label, backClickListener);
    }

    private void initView() {
        initTitle();
    }

    private void initData() {

        // The activity is passed both as the view and as the Context the interactors use for their
        // requests.
        mGetPersonalLabelPresenter = new GetPersonalLabelPresenterImpl(this, this);

        mSetPersonalLabelPresenter = new SetPersonalLabelPresenterImpl(this, this);

    }

    private void syncData() {
        mGetPersonalLabelPresenter.getPersonalLabel();
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    @Override
    public void showEmptyDataView() {
        // Each of these show methods fills the status page and hides the list;
        // hidePageNullOrErrorView receives the list view as well.
        PageNullOrErrorView.showResponseNullDataView(mPageNullOrErrorView, "");
        mListView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorResponseView() {
        PageNullOrErrorView.showResponseErrorView(mPageNullOrErrorView);
        mListView.setVisibility(View.GONE);
    }

    @Override
    public void showNoInternetView() {
        PageNullOrErrorView.showNoInternetView(mPageNullOrErrorView);
        mListView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorResponsePrompt(String errorMsg) {
        ToastUtil.getInstance(this).makeText(errorMsg);
    }

    @Override
    public void hidePageNullOrErrorView() {
        PageNullOrErrorView.hide(mPageNullOrErrorView, mListView);
    }

    @Override
    public void printNullOrEmptyDataLog(String vairableName) {
        Logger.d(TAG, "printNullOrEmptyDataLog, " + vairableName + " is null or empty!");
    }

    @Override
    public void buildPersonalLabelCard(List<PersonalLabelInfo> data) {
        Card card = initPersonalLabelCard();
        setPersonalLabelCardData((ListCardProvider) card.getProvider(), data);
        // Cards are appended in call order; the save handler expects this label card at index 0.
        mListView.getAdapter().add(card, false);
    }

    private Card initPersonalLabelCard() {
        PersonalLabelAdapter adapter = new PersonalLabelAdapter(this);
        // Each card gets a new adapter; setPersonalLabelCardData finds it again through the
        // provider.
        ListCardProvider listCardProvider = new Card.Builder(this)
                .withProvider(new ListCardProvider())
                .setLayout(R.layout.card_personal_labels_items)
                .setAdapter(adapter);
        return listCardProvider.endConfig()
                .build();
    }

    public void setPersonalLabelCardData(@NonNull ListCardProvider listCardProvider, @NonNull List<PersonalLabelInfo>
            data) {
        ((PersonalLabelAdapter) listCardProvider.getAdapter()).alertData(data);
    }

    @Override
    public void buildSaveLabelCard() {
        mListView.getAdapter().add(initBottomSaveButtonCard(), false);
    }

    /**
     * Save button card; the click action is bound to the title view, com.seldafen.R.id.title.
     */
    private Card initBottomSaveButtonCard() {
        return new Card.Builder(this)
                .withProvider(new CardProvider<>())
                .setLayout(R.layout.card_bottom_full_screen_button)
                .setTitle(R.string.save)
                .setTitleColor(getResources().getColor(R.color.white))
                .addAction(com.seldafen.R.id.title, mViewAction)
                .endConfig()
                .build();
    }

    @Override
    public void saveLabel(String label1, String label2) {
        // The load presenter calls this back from handleSaveLabelEvent with the labels of ids "1"
        // and "2".
        mSetPersonalLabelPresenter.setPersonalLabel(label1, label2);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * 从ListView中获取个性标签列表
     */
    private List<PersonalLabelInfo> getPersonalLabel() {
        // Starts as an empty list and is returned as is when no card exists; handleSaveLabelEvent
        // then only logs it.
        List<PersonalLabelInfo> priceInfoList = new ArrayList<>();
        Card card = mListView.getAdapter().getCard(0);
        if (card == null) {
            printNullOrEmptyDataLog("card");
        } else {
            ListCardProvider listCardProvider = (ListCardProvider) card.getProvider();
            PersonalLabelAdapter adapter = (PersonalLabelAdapter) listCardProvider.getAdapter();
            // Returns the adapter's own list, which holds the text typed into the rows.
            priceInfoList = adapter.getData();
        }
        return priceInfoList;
    }

    @Override
    public void onEventMainThread(Object eventMessage) {
        // Reload events rerun the load; any other event goes to the base activity.
        if (eventMessage instanceof PageStatusReloadEvent) {
            syncData();
        } else {
            super.onEventMainThread(eventMessage);
        }
    }

}
