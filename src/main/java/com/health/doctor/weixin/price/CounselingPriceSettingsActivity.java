/*
 * Screen where a doctor sets a price per consultation type, acting as the view for both a loading
 * presenter and a saving presenter. Once the layout is set, onContentChanged sets the title,
 * creates both presenters and asks the loading one for prices. buildCounselingPriceCard and
 * buildSavePriceCard add a card backed by an editable price adapter and a save button card.
 * Pressing save reads the live adapter list, rejects an empty price for types "1", "2" or "4", and
 * otherwise hands the list to the loading presenter. savePrice passes three prices on to the
 * saving presenter. A PageStatusReloadEvent repeats the load.
 */
package com.health.doctor.weixin.price;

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
import com.health.doctor.bean.CounselingPriceInfo;
import com.evtario.appbase.event.PageStatusReloadEvent;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.SystemFunction;
import com.seldafen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生端 -> 金额设置
 */
public class CounselingPriceSettingsActivity extends DoctorBaseActivity implements
        GetCounselingPriceContact.GetCounselingPriceView, SetCounselingPriceContact.SetCounselingPriceView {
    private static final String TAG = CounselingPriceSettingsActivity.class.getSimpleName();
    @BindView(R.id.counseling_price_settings_view)
    MaterialListView mListView;
    @BindView(com.seldafen.R.id.page_status_view)
    PageNullOrErrorView mPageNullOrErrorView;

    private GetCounselingPriceContact.GetCounselingPricePresenter mGetCounselingPricePresenter;

    private SetCounselingPriceContact.SetCounselingPricePresenter mSetCounselingPricePresenter;

    private final ViewAction mViewAction = new ViewAction(this).setListener(new OnActionClickListener() {
        @Override
        public void onActionClicked(final View view, final Card card) {
            // Hides the keyboard before reading the prices.
            SystemFunction.hideKeyBoard(CounselingPriceSettingsActivity.this);

            List<CounselingPriceInfo> list = getCounselingPrice();
            // getPrice returns null for a type that is not in the list, so only a present but
            // empty price blocks saving. For example, type "1" with price "" shows the tip, while
            // a missing type "2" passes.
            String facePirce = getPrice(list, "1");
            String phonePrice = getPrice(list, "2");
            String videoPrice = getPrice(list, "4");
            if (facePirce != null && facePirce.length() == 0) {
                ToastUtil.getInstance(CounselingPriceSettingsActivity.this).
                        makeText(R.string.consulting_verification_tips);
            } else if (phonePrice != null && phonePrice.length() == 0) {
                ToastUtil.getInstance(CounselingPriceSettingsActivity.this).
                        makeText(R.string.consulting_verification_tips);
            } else if (videoPrice != null && videoPrice.length() == 0) {
                ToastUtil.getInstance(CounselingPriceSettingsActivity.this).
                        makeText(R.string.consulting_verification_tips);
            } else {
                // Reads the list again; with the card present, this is the same adapter list just
                // checked.
                mGetCounselingPricePresenter.handleSavePriceEvent(getCounselingPrice());
            }
        }
    });

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_counseling_price_settings);
    }

    @Override
    public void onContentChanged() {
        // Runs once the content view is set, so the setup below happens after the layout is in
        // place.
        super.onContentChanged();

        initView();

        initData();

        // Order matters: initData must create the presenters before syncData calls one.
        syncData();
    }

    private void initTitle() {
        decodeSystemTitle(R.string.price_settings, backClickListener);
    }

    private void initView() {
        initTitle();
    }

    private void initData() {
        this.mGetCounselingPricePresenter = new GetCounselingPricePresenterImpl(this, this);
        this.mSetCounselingPricePresenter = new SetCounselingPricePresenterImpl(this, this);
    }

    private void syncData() {
        mGetCounselingPricePresenter.getCounselingPrice();
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    /**
     * Each of these error or empty states shows the status view and hides the list in its place.
     */
    @Override
    public void showEmptyDataView() {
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
    public void showErrorResponsePrompt(final String error) {
        ToastUtil.getInstance(this).makeText(error);
    }

    @Override
    public void hidePageNullOrErrorView() {
        PageNullOrErrorView.hide(mPageNullOrErrorView, mListView);
    }

    @Override
    public void printNullOrEmptyDataLog(String field) {
        Logger.d(TAG, "printNullOrEmptyDataLog, " + field + " is null or empty!");
    }

    @Override
    public void buildCounselingPriceCard(final List<CounselingPriceInfo> list) {
        // Each call adds a new card, and getCounselingPrice reads only the card at index 0, so the
        // price card has to be the first one added.
        final Card card = initCounselingPriceCard();
        final ListCardProvider provider = (ListCardProvider) card.getProvider();
        setCounselingPriceCardData(provider, list);
        mListView.getAdapter().add(card, false);
    }

    private Card initCounselingPriceCard() {
        // A fresh adapter for each card; the card's provider keeps it, and it is read back later
        // by casting getAdapter().
        CounselingPriceAdapter adapter = new CounselingPriceAdapter(this);
        ListCardProvider listCardProvider = (ListCardProvider) new Card.Builder(this)
                .withProvider(new ListCardProvider())
                .setLayout(R.layout.card_counseling_price_items)
                .setAdapter(adapter);

        return listCardProvider.endConfig().build();
    }

    public void setCounselingPriceCardData(@NonNull final ListCardProvider listCardProvider,
                                           @NonNull final List<CounselingPriceInfo> list) {
        // This cast holds only for providers built by initCounselingPriceCard.
        final CounselingPriceAdapter adapter = (CounselingPriceAdapter) listCardProvider.getAdapter();
        adapter.alertData(list);
    }

    @Override
    public void buildSavePriceCard() {
        mListView.getAdapter().add(initBottomSaveButtonCard(), false);
    }

    private Card initBottomSaveButtonCard() {
        // The save action is attached to the title view id from com.seldafen.R, so a tap on the
        // button title runs mViewAction.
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
    public void savePrice(final String facePrice, final String callPrice, final String videoPrice) {
        mSetCounselingPricePresenter.setCounselingPrice(facePrice, callPrice, videoPrice);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    private List<CounselingPriceInfo> getCounselingPrice() {
        List<CounselingPriceInfo> list = new ArrayList<CounselingPriceInfo>();
        // With no card at index 0, the new empty list is returned, so getPrice yields null for
        // every type and the save goes ahead with the empty list.
        final Card card = mListView.getAdapter().getCard(0);
        if (card == null) {
            printNullOrEmptyDataLog("card");
        } else {
            final ListCardProvider listCardProvider = (ListCardProvider) card.getProvider();
            final CounselingPriceAdapter adapter = (CounselingPriceAdapter) listCardProvider.getAdapter();
            // This is the adapter's own list, which holds the edits typed into the rows.
            list = adapter.getData();
        }

        return list;
    }

    @Override
    public void onEventMainThread(Object event) {
        // A reload request from the status view repeats the first fetch; every other event goes to
        // the base class.
        if (event instanceof PageStatusReloadEvent) {
            syncData();
            return;
        }

        super.onEventMainThread(event);
    }

    /**
     * 查询对象类型的价格
     */
    private String getPrice(List<CounselingPriceInfo> list, String type) {
        // indexOf compares this probe, which carries only the type, through
        // CounselingPriceInfo.equals, so the lookup relies on equals matching by type.
        CounselingPriceInfo info = new CounselingPriceInfo();
        info.setType(type);
        int index = list.indexOf(info);

        // Null means no item has the type, which keeps an absent type apart from an empty price.
        return index != -1 ? list.get(index).getPrice() : null;
    }

}
