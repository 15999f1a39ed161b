/*
 * Shows one order's details as a stack of cards in a MaterialListView. After the layout is
 * installed, onContentChanged creates the presenters, passes them the launch intent and asks for
 * the order detail. The presenter then drives the screen through this view's callbacks:
 * clearAllUI, the build*Card methods that stage cards in mCardList, refreshUI to show them, or one
 * of the empty/error/no-internet states. Taps on card actions all reach mViewAction, which
 * dispatches on view id to dial, open patient detail, defer to the presenter, or start a video
 * consultation. A video consultation goes through a confirm dialog, a video-chat check and finally
 * a navigation event.
 */
package com.health.doctor.order.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.dexafree.materialList.card.OnActionClickListener;
import com.dexafree.materialList.card.action.ViewAction;
import com.dexafree.materialList.card.provider.ListCardProvider;
import com.dexafree.materialList.view.MaterialListView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.IntentUtils;
import com.health.doctor.bean.ImageUrl;
import com.health.doctor.bean.OrderDetailInfo;
import com.health.doctor.event.RefreshOrderListEvent;
import com.health.doctor.mainPage.provider.ExpandableGridCardProvider;
import com.health.doctor.order.detail.mvp.CallPatientContact;
import com.health.doctor.order.detail.mvp.CallPatientPresenterImpl;
import com.health.doctor.order.detail.mvp.MedicalRecordGridViewItemView;
import com.health.doctor.order.detail.mvp.OrderDetailContact;
import com.health.doctor.order.detail.mvp.OrderDetailPresenterImpl;
import com.health.doctor.order.detail.mvp.complete.CompleteOrderContact;
import com.health.doctor.order.detail.mvp.complete.CompleteOrderPresenterImpl;
import com.health.doctor.order.list.provider.OrderTipCardProvider;
import com.smoothview.ZoomImageActivity;
import com.evtario.appbase.bean.CheckVideoChatModel;
import com.evtario.appbase.bean.KeyValue;
import com.evtario.appbase.event.NimNavigationEvent;
import com.evtario.appbase.event.PageStatusReloadEvent;
import com.evtario.appbase.netease.NimAccount;
import com.evtario.appbase.netease.NimNavigationItem;
import com.evtario.appbase.netease.video.CheckVideoChatContract;
import com.evtario.appbase.netease.video.CheckVideoChatPresenterImpl;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.b.R;
import com.seldafen.util.EventBusUtils;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;
import com.seldafen.util.UiUtils;
import com.seldafen.widget.MyDialogFactory;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends DoctorBaseActivity implements OrderDetailContact.OrderDetailView,
        CallPatientContact.CallPatientView, CompleteOrderContact.CompleteOrderView, CheckVideoChatContract.View {

    /**
     * Tag values attached to cards through Card.Builder.setTag.
     */
    protected final static int TAG_ORDER_STATUS_CARD = 1;
    private final static int TAG_ORDER_DETAIL_CARD = 2;
    private final static int TAG_ORDER_DESCRIPTION_CARD = 3;
    private static final int TAG_ORDER_VIDEO_CONSULTING_CARD = 4;
    private final static int TAG_ORDER_MEDICAL_RECORD_CARD = 5;
    private static final int TAG_ORDER_DETAIL_TITLE_CARD = 6;

    /**
     * Extra keys read back through the launch intent; launch itself writes only the id and status
     * keys.
     */
    public static final String INTENT_PARAMS_ORDER_ID = "orderId";
    public static final String INTENT_PARAMS_ORDER_TYPE = "orderType";
    public static final String INTENT_PARAMS_ORDER_STATUS = "orderStatus";

    @BindView(R.id.order_detail_view)
    MaterialListView mOrderDetailMaterialListView;

    @BindView(com.seldafen.R.id.page_status_view)
    PageNullOrErrorView mPageNullOrErrorView;

    protected OrderDetailContact.OrderDetailPresenter mOrderDetailPresenter;

    private CallPatientContact.CallPatientPresenter mCallPatientPresenter;

    private CompleteOrderContact.CompleteOrderPresenter mCompleteOrderPresenter;

    private final String TAG = getClass().getSimpleName();

    /**
     * Cards staged by the build* callbacks; refreshUI hands them to the list adapter, and
     * clearAllUI empties both so a reload does not add a second copy of every card.
     */
    private final List<Card> mCardList = new ArrayList<>();

    /**
     * Patient id captured when a video-consult action is tapped, then read in
     * onCheckVideoChatSuccess to tag the returned account.
     */
    private String mId;

    private Dialog mTipsDialog;
    private CheckVideoChatContract.Presenter checkVideoChatPresenter;
    /**
     * Order id confirmed in the video-consult dialog; attached to the navigation item when the
     * check succeeds.
     */
    private String curVideoTreatmentOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
    }

    /**
     * Called by the framework once setContentView has installed the layout. initData must run
     * before syncData because syncData uses the presenter that initData creates.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initView();
        initData();
        syncData();
    }

    private void initTitle() {
        decodeSystemTitle(R.string.order_detail, backClickListener);
    }

    private void initView() {
        initTitle();
    }

    protected void initData() {
        mOrderDetailPresenter = new OrderDetailPresenterImpl(this, this);
        mCallPatientPresenter = new CallPatientPresenterImpl(this, this);
        mCompleteOrderPresenter = new CompleteOrderPresenterImpl(this, this);
        checkVideoChatPresenter = new CheckVideoChatPresenterImpl(this, this);
        // The presenter takes the order id from the launch intent, which launch fills.
        mOrderDetailPresenter.setOrderId(getIntent());
    }

    private void syncData() {
        mOrderDetailPresenter.getOrderDetail();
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
        // Each of the three error states shows the status page and hides the card list;
        // hidePageNullOrErrorView reverses this.
        PageNullOrErrorView.showResponseNullDataView(mPageNullOrErrorView, null);
        mOrderDetailMaterialListView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorResponseView() {
        PageNullOrErrorView.showResponseErrorView(mPageNullOrErrorView);
        mOrderDetailMaterialListView.setVisibility(View.GONE);
    }

    @Override
    public void showNoInternetView() {
        PageNullOrErrorView.showNoInternetView(mPageNullOrErrorView);
        mOrderDetailMaterialListView.setVisibility(View.GONE);
    }

    @Override
    public void clearAllUI() {
        // Adapter and staging list are cleared together so the next build pass starts empty.
        mOrderDetailMaterialListView.getAdapter().clearAll();
        mCardList.clear();
    }

    @Override
    public void refreshUI() {
        // Cards appear in the order the build* callbacks added them.
        mOrderDetailMaterialListView.getAdapter().addAll(mCardList);
    }

    /**
     * Each status builder follows the same steps: get a layout-specific card from
     * initOrderStatusCard, style its provider for the state, then stage it.
     */
    @Override
    public void buildWaitConfirmationCard(OrderDetailInfo data) {
        Card statusCard = initOrderStatusCard(data);
        setWaitConfirmationCardData(statusCard.getProvider(), data);
        mCardList.add(statusCard);
    }

    @Override
    public void buildWaitServiceCard(OrderDetailInfo data) {
        Card statusCard = initOrderStatusCard(data);
        setWaitServiceCardData(statusCard.getProvider(), data);
        mCardList.add(statusCard);
    }

    @Override
    public void buildCompletedCard(OrderDetailInfo data) {
        Card statusCard = initOrderStatusCard(data);
        setCompletedCardData(statusCard.getProvider(), data);
        mCardList.add(statusCard);
    }

    @Override
    public void buildCancelledCard(OrderDetailInfo data) {
        Card statusCard = initOrderStatusCard(data);
        setCancelledCardData(statusCard.getProvider(), data);
        mCardList.add(statusCard);
    }

    @Override
    public void buildOrderDetailTitleCard(OrderDetailInfo data) {
        // Telephone icon by default, video icon for video consultations; the title stays "" when
        // the deal type has no name.
        int icon = R.drawable.icon_light_gray_telephone;
        if (data.isVideoInterrogation()) {
            icon = R.drawable.icon_video_consulting;
        }
        String title = "";
        if (!TextUtils.isEmpty(data.getDealType().getName()))
            title = data.getDealType().getName();

        Card orderDetailTitle = new Card.Builder(this)
                .setTag(TAG_ORDER_DETAIL_TITLE_CARD)
                .withProvider(new CardProvider())
                .setLayout(R.layout.card_order_patient_detail_title)
                .setTitle(title)
                .setDrawable(icon)
                .endConfig()
                .build();
        mCardList.add(orderDetailTitle);
    }

    /**
     * Completed video consultations use card_video_status, and every other case uses
     * card_order_status. The card is built here and then styled by one of the set*CardData methods
     * through its provider.
     */
    public Card initOrderStatusCard(OrderDetailInfo data) {
        int res = R.layout.card_order_status;
        if (data.isVideoInterrogation() && data.isCompleted()) {
            res = R.layout.card_video_status;
        }
        CardProvider provider = new Card.Builder(this)
                .setTag(TAG_ORDER_STATUS_CARD)
                .withProvider(new CardProvider())
                .setLayout(res);
        return provider.endConfig().build();
    }

    public void setWaitConfirmationCardData(@NonNull CardProvider cardProvider, @NonNull OrderDetailInfo info) {
        cardProvider.setTitle(info.getStatus().getText1())
                .setTitleTextAppearance(R.style.OrderDetailPrimaryColorTextStyle)
                .setTitleBackground(R.color.white);
    }

    public void setWaitServiceCardData(@NonNull CardProvider cardProvider, @NonNull OrderDetailInfo info) {
        // Attaching mViewAction to the title routes its tap into the title/subtitle branch of the
        // click handler.
        cardProvider.setTitle(info.getStatus().getText1())
                .setTitleTextAppearance(R.style.OrderDetailCallBtnStyle)
                .setTitleBackground(R.drawable.bg_btn_primary_solid)
                .addAction(com.seldafen.R.id.title, mViewAction);

    }

    public void setCompletedCardData(@NonNull CardProvider cardProvider, @NonNull OrderDetailInfo info) {
        // Only the subtitle style changes for completed video consultations; the title keeps the
        // primary-color style either way.
        int style = R.style.OrderDetailPrimaryColorTextStyle;
        if (info.isVideoInterrogation() && info.isCompleted()) {
            style = R.style.VideoDetailPrimaryColorTextStyle;
        }
        cardProvider.setTitle(info.getStatus().getText1())
                .setTitleTextAppearance(R.style.OrderDetailPrimaryColorTextStyle)
                .setTitleBackground(R.color.white)
                .setSubtitle(info.getStatus().getText2())
                .setSubtitleTextAppearance(style)
                .addAction(R.id.subtitle, mViewAction);
    }

    public void setCancelledCardData(@NonNull CardProvider cardProvider, @NonNull OrderDetailInfo info) {
        cardProvider.setTitle(info.getStatus().getText1())
                .setTitleBackground(R.color.white)
                .setTitleTextAppearance(R.style.OrderCommonTextStyle);
    }

    @Override
    public void buildOrderDetailCard(OrderDetailInfo data) {
        // Title is the deal type name and the image is the patient avatar; tapping the image opens
        // the patient detail page.
        Card card = initOrderDetailCard(data.getDealType().getName(), data.getAvatar());
        setOrderDetailCard((ListCardProvider) card.getProvider(), data.getShowInfo().getBasicInfo());
        mCardList.add(card);
    }

    private Card initOrderDetailCard(String title, String imageUrl) {
        OrderDetailAdapter adapter = new OrderDetailAdapter(this);
        ListCardProvider listCardProvider = (ListCardProvider) new Card.Builder(this)
                .withProvider(new ListCardProvider())
                .setLayout(R.layout.card_order_patient_detail)
                .setTitle(title)
                .setTitleResourceColor(R.color.index_bar_color)
                .setDrawable(imageUrl)
                .addAction(R.id.image, mViewAction)
                .setAdapter(adapter);
        return listCardProvider.endConfig().build();
    }

    /**
     * Fills the OrderDetailAdapter created in initOrderDetailCard; that adapter logs and ignores a
     * null list.
     */
    private void setOrderDetailCard(@NonNull ListCardProvider listCardProvider, @NonNull List<KeyValue> data) {
        ((OrderDetailAdapter) listCardProvider.getAdapter()).alertData(data);
    }

    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Only medical-record grid cells are handled; the tapped image's URL, on-screen
            // position and size are passed to ZoomImageActivity as extras.
            if (view instanceof MedicalRecordGridViewItemView) {
                ImageView image = (ImageView) view.findViewById(R.id.func_iv);
                ImageUrl url = ((MedicalRecordGridViewItemView) view).getData();
                Intent intent = new Intent(mContext, ZoomImageActivity.class);
                intent.putExtra("url", url.getUrl());
                // getLocationOnScreen fills index 0 with x and index 1 with y.
                int[] location = new int[2];
                image.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);
                intent.putExtra("width", image.getWidth());
                intent.putExtra("height", image.getHeight());
                mContext.startActivity(intent);
            }
        }
    };

    @Override
    public void buildMedicalRecordCard(OrderDetailInfo data) {
        // setNumColumn(3) lays the images three per row, so seven images take three rows.
        MedicalRecordGridViewAdapter adapter = new MedicalRecordGridViewAdapter(this);
        ExpandableGridCardProvider gridCardProvider = (ExpandableGridCardProvider) new Card.Builder(this)
                .setTag(TAG_ORDER_MEDICAL_RECORD_CARD)
                .withProvider(new ExpandableGridCardProvider())
                .setLayout(R.layout.card_order_medical_record)
                .setAdapter(adapter)
                .setNumColumn(3)
                .setOnItemClickListener(mOnItemClickListener);

        Card funcGridCard = gridCardProvider.endConfig().build();
        // Filled after the card is built; this is the same adapter instance handed to setAdapter
        // above.
        adapter.setDatas(data.getShowInfo().getImageList());
        mCardList.add(funcGridCard);

    }

    @Override
    public void buildOrderDescriptionCard(OrderDetailInfo data) {
        OrderTipCardProvider provider = (OrderTipCardProvider) new Card.Builder(this)
                .setTag(TAG_ORDER_DESCRIPTION_CARD)
                .withProvider(new OrderTipCardProvider())
                .setLayout(R.layout.card_order_description)
                .setTitleTextAppearance(R.style.OrderDescriptionStyle)
                .setOrderDetailData(data)
                .addAction(R.id.customer_service_mobile, mViewAction);
        final Card card = provider.endConfig().build();
        mCardList.add(card);
    }

    /**
     * Single handler for every action attached above, chosen by the clicked view id. Title or
     * subtitle starts a video consult for video orders that are completed or waiting for service,
     * and otherwise goes to the presenter. Phone ids dial the contact number, the image opens
     * patient detail, and any other id is only logged.
     */
    private final ViewAction mViewAction = (new ViewAction(this)).setListener(new OnActionClickListener() {
        @Override
        public void onActionClicked(View view, Card card) {
            int viewId = view.getId();
            OrderDetailInfo data = mOrderDetailPresenter.getOrderDetailData();
            if (com.seldafen.R.id.title == viewId || R.id.subtitle == viewId) {
                if (data.isVideoInterrogation()) {
                    if (data.isCompleted() || data.isWaitForService()) {
                        // Kept in a field because onCheckVideoChatSuccess needs the same id after
                        // the asynchronous check.
                        mId = data.getPatientXBKPName();
                        showVideoCounselingDialog(mId, data.getOrderId());
                    }

                } else {
                    mOrderDetailPresenter.handleButtonClickEvent();
                }
            } else if (R.id.order_patient_telephone == viewId ||
                    R.id.customer_service_mobile == viewId) {
                if (data != null) {
                    UiUtils.emitCalling(OrderDetailActivity.this, data.getShowInfo().getContactInfo().getValue());
                }

            } else if (R.id.image == viewId) {
                IntentUtils.gotoPatientDetailActivityByXbId(OrderDetailActivity.this, data.getPatientXBKPName());
            } else {
                Logger.d(TAG, "viewId may be error!");
            }
        }
    });

    @Override
    public void hidePageNullOrErrorView() {
        PageNullOrErrorView.hide(mPageNullOrErrorView, mOrderDetailMaterialListView);
    }

    @Override
    public void printNullOrEmptyDataLog(String variableName) {
        Logger.d(TAG, "printNullOrEmptyDataLog, " + variableName + " is null or empty!");
    }

    @Override
    public void showErrorResponsePrompt(String error) {
        ToastUtil.getInstance(this).makeText(error);
    }

    @Override
    public void onCheckVideoChatSuccess(CheckVideoChatModel model) {
        // Nothing is posted when the response has no account. Otherwise the account is tagged with
        // the patient id in mId, the order id from the dialog is set, and the result is posted as
        // a NimNavigationEvent on the event bus.
        NimAccount mtAccount = model.getMt_account();
        if (mtAccount != null) {
            mtAccount.setXbid(mId);
            NimNavigationItem navigationItem = new NimNavigationItem(model, 3);
            navigationItem.setVideoTreatmentOrderId(curVideoTreatmentOrderId);
            EventBusUtils.postEventBus(new NimNavigationEvent(navigationItem));
        }
    }

    /**
     * Writes only the order id and status extras, not INTENT_PARAMS_ORDER_TYPE.
     */
    public static void launch(Context context, String orderId, String status) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_PARAMS_ORDER_ID, orderId);
        bundle.putString(INTENT_PARAMS_ORDER_STATUS, status);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void showWaitPhonePrompt(String prompt) {
        ToastUtil.getInstance(this).makeText(prompt);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void hideNoInternetView() {
        hidePageNullOrErrorView();
    }

    /**
     * Re-requests the detail, so every card is rebuilt through the same callbacks.
     */
    @Override
    public void refreshOrderStatus() {
        syncData();
    }

    @Override
    public void callPatient(String orderId) {
        mCallPatientPresenter.callPatient(orderId);
    }

    @Override
    public void completeOder(String orderId, String dealType, String currentStatus) {
        mCompleteOrderPresenter.completeOder(orderId, dealType, currentStatus);
    }

    @Override
    public void sendRefreshOrderListEvent() {
        // Posts a RefreshOrderListEvent on the event bus.
        postEventBus(new RefreshOrderListEvent());
    }

    @Override
    public void onEventMainThread(Object event) {
        // A reload request from the status page fetches the detail again; all other events go to
        // the base class.
        if (event instanceof PageStatusReloadEvent) {
            syncData();
        } else {
            super.onEventMainThread(event);
        }
    }

    /**
     * The one non-null listener dismisses the dialog, stores orderId, and only then starts the
     * video-chat check. That order matters because onCheckVideoChatSuccess reads
     * curVideoTreatmentOrderId.
     */
    protected void showVideoCounselingDialog(final String id, final String orderId) {
        mTipsDialog = MyDialogFactory.getDialogFactory().showCommonDialog(mContext,
                null, getString(R.string.dialog_video_counseling),
                getString(R.string.cancel), getString(R.string.ok), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTipsDialog.dismiss();
                        curVideoTreatmentOrderId = orderId;
                        checkVideoChatPresenter.checkVideoChat(true, id, orderId);
                    }
                }, 0, 0);
    }

}
