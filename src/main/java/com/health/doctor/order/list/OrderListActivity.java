/*
 * Shows orders of one type as a pull-to-refresh list of cards and routes card clicks. Once the
 * layout is set, the views are initialised, the order-list and video-chat presenters are created
 * and the first load is requested. The order-list presenter then calls back to clear the list,
 * build cards by order state, switch between the list, empty, error and no-network views, and set
 * the refresh mode. Card clicks go back to that presenter, or for video orders pass through a
 * confirmation dialog to the video-chat presenter, whose success posts a navigation event.
 */
package com.health.doctor.order.list;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.bean.BasicOrderData;
import com.health.doctor.bean.OrderListModel;
import com.health.doctor.event.RefreshOrderListEvent;
import com.health.doctor.order.detail.OrderDetailActivity;
import com.health.doctor.order.list.mvp.OrderListContact;
import com.health.doctor.order.list.mvp.OrderListPresenterImpl;
import com.health.doctor.order.list.provider.OrderCardProvider;
import com.health.doctor.weixin.consult.ConsultingSwitchActivity;
import com.evtario.appbase.bean.CheckVideoChatModel;
import com.evtario.appbase.event.NimNavigationEvent;
import com.evtario.appbase.event.PageStatusReloadEvent;
import com.evtario.appbase.netease.NimAccount;
import com.evtario.appbase.netease.NimNavigationItem;
import com.evtario.appbase.netease.video.CheckVideoChatContract;
import com.evtario.appbase.netease.video.CheckVideoChatPresenterImpl;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.xbcx.im.ui.ActivityType;
import com.seldafen.b.R;
import com.seldafen.util.EventBusUtils;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;

/**
 * @desc 订单列表页
 */
public class OrderListActivity extends DoctorBaseActivity implements OrderListContact.OrderListView, CheckVideoChatContract.View {
    private static final String TAG = OrderListActivity.class.getSimpleName();
    /**
     * initView dereferences these bound fields, so they must be set by the time onContentChanged
     * runs.
     */
    @BindView(R.id.order_list_view)
    PullToRefreshMaterialListView mPullToRefreshRecycleView;
    @BindView(com.seldafen.R.id.page_status_view)
    PageNullOrErrorView mPageNullOrErrorView;

    @BindView(R.id.none_tv)
    TextView mEmptyPromptTextView;
    @BindView(R.id.none_iv)
    ImageView mEmptyPromptImageView;
    @BindView(R.id.empty_view_include)
    View mEmptyView;

    /**
     * Read from the "order_type" extra and left at 0 when there are no extras; it is sent to the
     * presenter, set on each card, and decides what the contact-patient action does.
     */
    private int mOrderType;
    /**
     * Set by the presenter through setServiceStatus and forwarded to ConsultingSwitchActivity when
     * the close-service card's button is clicked.
     */
    private int mServiceStatus;
    private MaterialListView mListView;
    private OrderListContact.OrderListPresenter mOrderListPresenter;
    private CheckVideoChatContract.Presenter checkVideoChatPresenter;
    /**
     * mId and curVideoTreatmentOrderId are stored when the video dialog is confirmed and read back
     * in onCheckVideoChatSuccess; a later confirmation overwrites them.
     */
    private String mId;
    private Dialog mTipsDialog;
    private String curVideoTreatmentOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView triggers onContentChanged, where the rest of the setup happens.
        setContentView(R.layout.activity_order_list);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        initView();
        // initData must run before syncData, which calls the presenter it creates; the refresh
        // listeners set in initView only use the presenter later, when the user pulls.
        initData();

        // 数据加载
        syncData(true);
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mOrderType = bundle.getInt("order_type");
        }

        // The refreshable view is expected to be a MaterialListView; every card is added to its
        // adapter.
        mListView = (MaterialListView) mPullToRefreshRecycleView.getRefreshableView();
        mPullToRefreshRecycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pulling down restarts from page 1 without the loading view, since the pull
                // indicator already shows progress.
                mOrderListPresenter.setPageIndex(1);
                syncData(false);
            }

            // The presenter keeps the page index, so this view only asks it for the next page.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // 分页加载更多数据
                mOrderListPresenter.loadMoreData();
            }
        });

        mEmptyPromptImageView.setImageResource(R.drawable.no_msg);
        mEmptyPromptTextView.setText(R.string.empty_order_prompt_text);
    }

    private void initData() {
        mOrderListPresenter = new OrderListPresenterImpl(this, this);
        checkVideoChatPresenter = new CheckVideoChatPresenterImpl(this, this);
    }

    /**
     * isShowProgress is true for the first load and for bus events, false for pull-to-refresh; the
     * presenter's page index is not changed here.
     */
    private void syncData(boolean isShowProgress) {
        mOrderListPresenter.getOrderList(mOrderType, isShowProgress);
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
        // Completing the refresh here stops the pull indicator as well as the loading view,
        // whichever one started the request.
        mPullToRefreshRecycleView.onRefreshComplete();
    }

    @Override
    public void setHttpException(String httpException) {
        // The exception text is ignored; only the pull indicator is stopped.
        mPullToRefreshRecycleView.onRefreshComplete();
    }

    @Override
    public void printUnknownStatusError(int status) {
        Logger.w(TAG, "Unknown Status Error.status=" + status);
    }

    @Override
    public void printUnknownTypeError(int type) {
        Logger.w(TAG, "Unknown type Error.status=" + type);
    }

    @Override
    public void showEmptyDataView() {
        // Showing the empty view hides both the list and the status view.
        mEmptyView.setVisibility(View.VISIBLE);
        mPullToRefreshRecycleView.setVisibility(View.GONE);
        mPageNullOrErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorResponseView() {
        mEmptyView.setVisibility(View.GONE);

        PageNullOrErrorView.showResponseErrorView(mPageNullOrErrorView);
        mPullToRefreshRecycleView.setVisibility(View.GONE);
    }

    @Override
    public void showNoInternetView() {
        mEmptyView.setVisibility(View.GONE);
        mPullToRefreshRecycleView.setVisibility(View.GONE);

        PageNullOrErrorView.showNoInternetView(mPageNullOrErrorView);
    }

    @Override
    public void showErrorResponsePrompt(String msg) {
        ToastUtil.getInstance(this).makeText(msg);
    }

    @Override
    public void onCheckVideoChatSuccess(CheckVideoChatModel result) {
        // Navigation happens only when the result carries an account; that account gets the
        // patient id stored from the dialog, and the navigation item gets the stored order id,
        // before the event is posted.
        NimAccount mt_account = result.getMt_account();
        if (mt_account != null) {
            mt_account.setXbid(mId);
            NimNavigationItem navigationItem = new NimNavigationItem(result,3);
            navigationItem.setVideoTreatmentOrderId(curVideoTreatmentOrderId);
            EventBusUtils.postEventBus(new NimNavigationEvent(navigationItem));
        }
    }

    @Override
    public void updatePullToRefreshViewMode(PullToRefreshBase.Mode mode) {
        mPullToRefreshRecycleView.setMode(mode);
    }

    @Override
    public void clearAllUI() {
        // Removes every card currently in the adapter.
        mListView.getAdapter().clearAll();
    }

    @Override
    public void buildWaitForConfirmationCard(BasicOrderData data) {
        final Card card = initCommonCard();
        OrderCardProvider provider = (OrderCardProvider) card.getProvider();
        // Red status text marks orders awaiting confirmation; the four order-card builders differ
        // only in this status style.
        provider.setStatusTextAppearance(R.style.OrderRedColorTextStyle);
        setCommonCardData((OrderCardProvider) card.getProvider(), data);
        // Cards are appended at the end, so they appear in the order the presenter builds them.
        mListView.getAdapter().add(card, false);
    }

    private Card initCommonCard() {
        // Both the whole card and its contact-patient area send clicks to mViewAction, which tells
        // them apart by view id.
        OrderCardProvider provider = new Card.Builder(this).withProvider(new OrderCardProvider()).setLayout(R.layout.card_order_list_item_layout)
                .addAction(R.id.root_view, mViewAction).addAction(R.id.contact_patient_view, mViewAction);
        return provider.endConfig().build();
    }

    public void setCommonCardData(@NonNull OrderCardProvider provider, @NonNull BasicOrderData data) {
        // Labels are prefixed from string resources, e.g. the cost label followed by
        // data.getCost(); the data itself is stored on the provider so click handlers can read it
        // back from the card.
        provider.setStatusText(data.getStatusText()).setOrderType(mOrderType).setStatus(data.getStatus())
                .setRedPointStatus(data.getUnRead())
                .setDrawable(data.getAvatar()).setPatientName(getString(R.string.appointment_patient) + data.getPatientName())
                .setPatientTelephone(getString(R.string.contact_tool) + data.getPatientTelephone())
                .setCost(getString(R.string.counsel_cost) + data.getCost()).setOrderTypeName(data.getTypeName())
                .setBasicOrderData(data);
    }

    /**
     * Built as a field initializer, so it exists before onCreate and is shared by every card.
     */
    private final ViewAction mViewAction = new ViewAction(OrderListActivity.this)
            .setListener(new OnActionClickListener() {
                @Override
                public void onActionClicked(View view, Card card) {

                    switch (view.getId()) {
                        // Only the close-service card registers this button.
                        case R.id.button:
                            Bundle bundle = new Bundle();
                            bundle.putInt("order_type", mOrderType);
                            bundle.putInt("order_service_status", mServiceStatus);

                            startActivityBase(ConsultingSwitchActivity.class, bundle);
                            break;
                        case R.id.root_view:
                            // Hands the card's order data to the presenter, which decides where a
                            // card click leads.
                            mOrderListPresenter.handleCardClickEventByPosition(((OrderCardProvider) card.getProvider()).getBasicOrderData());
                            break;
                        case R.id.contact_patient_view:
                            BasicOrderData basicOrderData = ((OrderCardProvider) card.getProvider()).getBasicOrderData();
                            int status = basicOrderData.getStatus();

                            // Order types 1 and 5 contact the patient and type 4 opens the video
                            // dialog, each only for status 2 or 4; for example type 4 with status
                            // 3 does nothing, as does any other order type.
                            if (1 == mOrderType || 5 == mOrderType) {
                                // 订单状态为2或4时，联系患者
                                if (2 == status || 4 == status) {
                                    mOrderListPresenter.handleContactPatientEventByPosition(((OrderCardProvider) card.getProvider()).getBasicOrderData());
                                }
                            } else if (4 == mOrderType) {
                                // 订单状态为2或4时，弹出视频咨询对话框
                                if (2 == status || 4 == status) {
                                    showVideoCounselingDialog(basicOrderData.getPatientXBKPName(), basicOrderData.getOrderId());
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

    @Override
    public void buildWaitForServiceCard(BasicOrderData data) {
        // Orders waiting for service use the same red card as those waiting for confirmation.
        buildWaitForConfirmationCard(data);

    }

    @Override
    public void buildCancelledCard(BasicOrderData data) {
        final Card cardForAppointment = initCommonCard();
        OrderCardProvider provider = (OrderCardProvider) cardForAppointment.getProvider();
        provider.setStatusTextAppearance(R.style.OrderCommonTextStyle);
        setCommonCardData((OrderCardProvider) cardForAppointment.getProvider(), data);
        mListView.getAdapter().add(cardForAppointment, false);
    }

    @Override
    public void buildCompletedCard(BasicOrderData data) {
        final Card cardForPrescription = initCommonCard();
        OrderCardProvider provider = (OrderCardProvider) cardForPrescription.getProvider();
        // Completed orders and those awaiting confirmation of completion share the primary-color
        // status style.
        provider.setStatusTextAppearance(R.style.OrderPrimaryColorTextStyle);
        setCommonCardData((OrderCardProvider) cardForPrescription.getProvider(), data);
        mListView.getAdapter().add(cardForPrescription, false);
    }

    /**
     * 待确认完成状态卡片
     */
    @Override
    public void buildWaitForConfirmFinishCard(BasicOrderData data) {
        final Card waitForConfirmFinishCard = initCommonCard();
        OrderCardProvider provider = (OrderCardProvider) waitForConfirmFinishCard.getProvider();
        provider.setStatusTextAppearance(R.style.OrderPrimaryColorTextStyle);
        setCommonCardData((OrderCardProvider) waitForConfirmFinishCard.getProvider(), data);
        mListView.getAdapter().add(waitForConfirmFinishCard, false);
    }

    @Override
    public void buildCloseServiceCard(OrderListModel model) {
        // Uses a plain CardProvider with no order data; its only action is the button, which
        // mViewAction handles by opening ConsultingSwitchActivity with the order type and service
        // status.
        Card mCard = new Card.Builder(this)
                .withProvider(new CardProvider<>())
                .setLayout(R.layout.card_order_open_service_layout)
                .setTitle(String.format(getString(R.string.open_service_title), model.getTitle()))
                .addAction(R.id.button, mViewAction)
                .endConfig()
                .build();
        mListView.getAdapter().add(mCard, false);
    }

    @Override
    public void hidePageNullOrErrorView() {
        mEmptyView.setVisibility(View.GONE);
        // Hides the empty view here; the status view and the list are left to
        // PageNullOrErrorView.hide.
        PageNullOrErrorView.hide(mPageNullOrErrorView, mPullToRefreshRecycleView);
    }

    @Override
    public void printNullOrEmptyDataLog(String dataName) {
        Logger.d(TAG, "printNullOrEmptyDataLog, " + dataName + " is null or empty!");
    }

    @Override
    public void gotoOrderDetailActivity(String orderId, String type) {
        OrderDetailActivity.launch(this, orderId, type);
    }

    @Override
    public void gotoSingleChatActivity(String userId, String userName) {
        ActivityType.launchChatActivity(this, 1, userId, userName);
    }

    @Override
    public void scrollToPosition(int count) {
        // The count parameter is passed straight through as the target position.
        mListView.scrollToPosition(count);
    }

    @Override
    public void setTitle(String title) {
        // An empty or null title leaves the current title in place.
        if (!TextUtils.isEmpty(title)) {
            decodeSystemTitle(title, backClickListener);
        }
    }

    @Override
    public void setServiceStatus(int status) {
        mServiceStatus = status;
    }

    @Override
    public void onEventMainThread(Object event) {
        // A reload event refetches with the presenter's current page index, while a refresh-list
        // event resets to page 1 first; any other event goes to the base class.
        if (event instanceof PageStatusReloadEvent) {
            syncData(true);
        } else if (event instanceof RefreshOrderListEvent) {
            mOrderListPresenter.setPageIndex(1);
            syncData(true);
        } else {
            super.onEventMainThread(event);
        }
    }

    /**
     * 弹出视频咨询对话框
     */
    protected void showVideoCounselingDialog(String id, String orderId) {
        // Only the confirm listener is given; on confirm the dialog closes, the patient id and
        // order id are stored for onCheckVideoChatSuccess, and the video-chat check starts.
        mTipsDialog = MyDialogFactory.getDialogFactory().showCommonDialog(mContext, null, getString(R.string.dialog_video_counseling), getString(R.string.cancel), getString(R.string.ok), null,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mTipsDialog.dismiss();
                        curVideoTreatmentOrderId = orderId;
                        mId = id;
                        checkVideoChatPresenter.checkVideoChat(true, id, orderId);
                    }
                }, 0, 0);
    }

}
