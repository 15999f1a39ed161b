/*
 * Shows the details of one video-consultation order as a stack of cards in a pull-to-refresh list,
 * with the work split between two presenters. The order id comes from the intent's "order_id"
 * extra, and syncOrderDetails sends it to OrderDetailsPresenterImpl. This activity is passed to
 * that presenter as its view, and its build*Card methods, page-state methods and the setters for
 * the patient id and image list are how the page gets filled. Tapping an active status button
 * starts either a video-chat check, whose success posts a navigation event, or a service-status
 * check. The CheckOrderStatus callback opens a dialog whose button completes the order, and
 * tapping a condition picture opens an in-app image preview.
 */
package com.health.doctor.orderdetails.v;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.dexafree.materialList.card.provider.ListCardProvider;
import com.dexafree.materialList.view.MaterialListView;
import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.bean.ImageUrl;
import com.health.doctor.mainPage.provider.ExpandableGridCardProvider;
import com.health.doctor.order.detail.MedicalRecordGridViewAdapter;
import com.health.doctor.order.detail.OrderDetailAdapter;
import com.health.doctor.order.detail.mvp.MedicalRecordGridViewItemView;
import com.health.doctor.orderdetails.OrderDetailsContact;
import com.health.doctor.orderdetails.m.ButtonArray;
import com.health.doctor.orderdetails.m.CheckOrderStatus;
import com.health.doctor.orderdetails.m.CostInfo;
import com.health.doctor.orderdetails.m.DiseaseHistory;
import com.health.doctor.orderdetails.m.OrderStatusInfo;
import com.health.doctor.orderdetails.m.PatientInfo;
import com.health.doctor.orderdetails.p.OrderDetailsPresenterImpl;
import com.evtario.appbase.bean.CheckVideoChatModel;
import com.evtario.appbase.bean.KeyValue;
import com.evtario.appbase.event.NimNavigationEvent;
import com.evtario.appbase.netease.NimAccount;
import com.evtario.appbase.netease.NimNavigationItem;
import com.evtario.appbase.netease.video.CheckVideoChatContract;
import com.evtario.appbase.netease.video.CheckVideoChatPresenterImpl;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.b.R;
import com.seldafen.util.EventBusUtils;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频问诊订单详情
 **/
public class VideoOrderDetailsActivity extends DoctorBaseActivity implements OrderDetailsContact.OrderDetailsView, CheckVideoChatContract.View {
    private static final String TAG = VideoOrderDetailsActivity.class.getSimpleName();

    /**
     * Tags passed to Card.Builder.setTag for the card types built below.
     */
    private static final int TAG_ORDER_DATAIL_STATUS_CARD = 0;
    private static final int TAG_PATIENT_CARD = 1;
    private static final int TAG_CONDITION_DESCRIPTION_CARD = 2;
    private static final int TAG_CONDITION_PICTURE_CARD = 3;
    private static final int TAG_DISEASE_HISTORY_CARD = 4;
    private static final int TAG_PAYMENT_AMOUNT_CARD = 5;
    private static final int TAG_ORDER_DESCRIPTION_CARD = 6;

    /**
     * Filled by the generated view binder; until binding runs, and again after unbind, these
     * fields are null.
     */
    @BindView(R.id.pull_to_refresh_material_list_view)
    PullToRefreshMaterialListView mPullToRefreshMaterialListView;
    @BindView(com.seldafen.R.id.page_status_view)
    PageNullOrErrorView mPageNullOrErrorView;
    @BindView(R.id.empty_view_include)
    View mEmptyRootView;
    @BindView(R.id.none_tv)
    TextView mEmptyPromptTextView;
    @BindView(R.id.none_iv)
    ImageView mEmptyPromptImageView;

    private View mRootView;
    private MaterialListView mMaterialListView;
    /**
     * Read from the intent in paserIntent and passed to every request about this order: loading,
     * completing, the video-chat check, the service-status check and the navigation item.
     */
    private String mOrderId;
    /**
     * Set only through updatePatientXbId; used by the video-chat check and copied onto the chat
     * account before navigation.
     */
    private String mPatientXbId;
    private OrderDetailsContact.OrderDetailsPresenter mPresenter;
    /**
     * Kept from setImageList so the picture click handler can send every URL to the preview, not
     * just the tapped one.
     */
    private List<ImageUrl> mImageList;
    /**
     * Held in a field so the dialog's own button listener can dismiss it.
     */
    private Dialog mCheckOrderStatusDialog;
    private CheckVideoChatContract.Presenter mCheckVideoChatPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only installs the layout here; Android then calls onContentChanged, where the remaining
        // setup runs against the new views.
        setContentView(R.layout.activity_order_details_info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the order detail again every time the activity comes back to the foreground.
        syncOrderDetails();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // The order of these calls matters. mOrderId must be parsed before syncOrderDetails sends
        // it, initView needs the bound views, and initPresenter must come before syncOrderDetails
        // because that call uses mPresenter.
        initTitle();
        paserIntent();
        initView();
        initPresenter();
        syncOrderDetails();
    }

    private void paserIntent() {
        Bundle bundle = getIntent().getExtras();
        // With no extras the activity finishes. Otherwise a missing "order_id" becomes an empty
        // string rather than null.
        if (bundle == null) {
            finish();
        } else {
            mOrderId = bundle.getString("order_id", "");
        }
    }

    private void initTitle() {
        decodeSystemTitle(R.string.order_details_title, backClickListener);
    }

    private void initView() {
        mEmptyPromptTextView.setText(R.string.null_page_empty);
        mEmptyPromptImageView.setImageResource(R.drawable.icon_null_data);

        // The pull-to-refresh wrapper holds the real MaterialListView, and every card built below
        // is added to that inner list's adapter.
        mMaterialListView = (MaterialListView) mPullToRefreshMaterialListView.getRefreshableView();
    }

    private void initPresenter() {
        mPresenter = new OrderDetailsPresenterImpl(this, this);
        mCheckVideoChatPresenter = new CheckVideoChatPresenterImpl(this, this);
    }

    private void syncOrderDetails() {
        mPresenter.getVideoDiagnosisDetail(mOrderId);
    }

    public void showCheckOrderStatusDialog(CheckOrderStatus info) {
        String msg = info.getContent();
        // There are two dialog shapes. When isCheckOrderStatus is true the user sees cancel and
        // OK; otherwise there is a single acknowledge button. In both cases the positive button
        // asks the presenter to complete this order and then dismisses the dialog.
        if (info.isCheckOrderStatus()) {
            mCheckOrderStatusDialog = MyDialogFactory.getDialogFactory().showCommonDialog(this, msg, getString(R.string.common_cancel),
                    getString(R.string.ok), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog field is already assigned when this runs, because show()
                            // is called only after showCommonDialog returns and the user can click
                            // only after that.
                            mPresenter.completeVideoDiagnosisDetail(mOrderId);
                            mCheckOrderStatusDialog.dismiss();
                        }
                    });
        } else {
            mCheckOrderStatusDialog = MyDialogFactory.getDialogFactory().showCommonDialog(this, msg, null,
                    getString(R.string.dialog_i_know), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.completeVideoDiagnosisDetail(mOrderId);
                            mCheckOrderStatusDialog.dismiss();
                        }
                    });
        }

        mCheckOrderStatusDialog.show();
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
        PageNullOrErrorView.showResponseNullDataView(mPageNullOrErrorView, null);
        // Each empty, error or no-network state fills the status view and sets the list to GONE,
        // so the list does not show next to the message; hidePageNullOrErrorView passes the list
        // in together with the status view.
        mPullToRefreshMaterialListView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorResponseView() {
        PageNullOrErrorView.showResponseErrorView(mPageNullOrErrorView);
        mPullToRefreshMaterialListView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorResponsePrompt(String errMsg) {
        // Shows the message as a toast and leaves the page content as it is.
        ToastUtil.getInstance(this).makeText(errMsg);
    }

    @Override
    public void onCheckVideoChatSuccess(CheckVideoChatModel checkVideoChatModel) {
        // Navigation happens only when the response carries an account; a success without one is
        // dropped. The patient id from updatePatientXbId is written onto that account and the
        // order id onto the navigation item before the event is posted on the event bus.
        NimAccount mtAccount = checkVideoChatModel.getMt_account();
        if (mtAccount != null) {
            mtAccount.setXbid(mPatientXbId);
            NimNavigationItem navigationItem = new NimNavigationItem(checkVideoChatModel, 3);
            navigationItem.setVideoTreatmentOrderId(mOrderId);
            EventBusUtils.postEventBus(new NimNavigationEvent(navigationItem));
        }
    }

    @Override
    public void showNoInternetView() {
        PageNullOrErrorView.showNoInternetView(mPageNullOrErrorView);
        mPullToRefreshMaterialListView.setVisibility(View.GONE);
    }

    @Override
    public void hidePageNullOrErrorView() {
        PageNullOrErrorView.hide(mPageNullOrErrorView, mPullToRefreshMaterialListView);
    }

    @Override
    public void buildOrderDatailStatusCard(OrderStatusInfo statusInfo) {
        OrderDetailStatusGridViewAdapter adapter = new OrderDetailStatusGridViewAdapter(this);
        // The title colour depends on the status. Canceled is tested first, then no-service or
        // be-confirmed, and anything else keeps color_333333. For example, a status that is both
        // canceled and no-service gets color_2BA8F4, because the canceled branch is checked first.
        int color = getResources().getColor(com.seldafen.R.color.color_333333);
        if (statusInfo.isCanceled()) {
            color = getResources().getColor(R.color.color_2BA8F4);
        } else if (statusInfo.isNoService() || statusInfo.isBeConfirmed()) {
            color = getResources().getColor(R.color.color_FF7E3B);
        }

        // A two-column grid card whose cells come from the status adapter; clicks go to
        // mOnItemClickListener.
        ExpandableGridCardProvider mExpandableGridCardProvider = new Card.Builder(this)
                .setTag(TAG_ORDER_DATAIL_STATUS_CARD)
                .withProvider(new ExpandableGridCardProvider())
                .setLayout(R.layout.video_order_status_grid_card_layout)
                .setTitle(statusInfo.getDescription())
                .setTitleColor(color)
                .setSubtitle(statusInfo.getStatusText())
                .setSubtitleColor(getResources().getColor(com.seldafen.R.color.color_c91818))
                .setAdapter(adapter)
                .setNumColumn(2)
                .setOnItemClickListener(mOnItemClickListener);
        Card status = mExpandableGridCardProvider.endConfig().build();
        // The adapter is filled only after the card is built, with the ButtonArray entries that
        // the click handler later reads back from each cell.
        adapter.setDatas(statusInfo.getButtonArray());

        mMaterialListView.getAdapter().add(status, false);
    }

    @Override
    public void buildPatientCard(PatientInfo patientInfo) {
        Card card = initPatientCard(patientInfo);
        // The provider can be cast back to ListCardProvider because initPatientCard built the card
        // with one. Its OrderDetailAdapter then receives the patient's key-value rows.
        setPatientCard((ListCardProvider) card.getProvider(), patientInfo.getOtherInfo());
        mMaterialListView.getAdapter().add(card, false);
    }

    private Card initPatientCard(PatientInfo patientInfo) {
        String title = patientInfo.getPatient();
        OrderDetailAdapter adapter = new OrderDetailAdapter(this);
        // The patient name becomes the card title, and the rows are added afterwards by
        // setPatientCard.
        ListCardProvider listCardProvider = new Card.Builder(this)
                .withProvider(new ListCardProvider())
                .setLayout(R.layout.card_video_patient_layout)
                .setTitle(title)
                .setTitleResourceColor(com.seldafen.R.color.color_333333)
                .setAdapter(adapter);

        return listCardProvider.endConfig().build();
    }

    private void setPatientCard(@NonNull ListCardProvider listCardProvider, @NonNull List<KeyValue> otherInfo) {
        ((OrderDetailAdapter) listCardProvider.getAdapter()).alertData(otherInfo);
    }

    @Override
    public void buildConditionDescriptionCard(String conditionDescription) {
        // A plain card: a fixed title from resources, with the patient's description as its
        // subtitle.
        Card conditionDescriptionCard = new Card.Builder(this)
                .setTag(TAG_CONDITION_DESCRIPTION_CARD)
                .withProvider(new CardProvider<>())
                .setLayout(R.layout.card_video_order_condition_description)
                .setTitle(R.string.order_details_condition_description)
                .setTitleColor(getResources().getColor(com.seldafen.R.color.color_333333))
                .setSubtitle(conditionDescription)
                .setSubtitleColor(getResources().getColor(com.seldafen.R.color.color_333333))
                .endConfig()
                .build();

        mMaterialListView.getAdapter().add(conditionDescriptionCard, false);
    }

    @Override
    public void buildConditionPictureCard(List<ImageUrl> imageList) {
        // A three-column grid in which each adapter item is one ImageUrl; clicks go to
        // mOnConditionPictureItemClickListener.
        MedicalRecordGridViewAdapter adapter = new MedicalRecordGridViewAdapter(this);
        ExpandableGridCardProvider gridCardProvider = new Card.Builder(this)
                .setTag(TAG_CONDITION_PICTURE_CARD)
                .withProvider(new ExpandableGridCardProvider())
                .setLayout(R.layout.card_condition_description_layout)
                .setAdapter(adapter)
                .setNumColumn(3)
                .setOnItemClickListener(mOnConditionPictureItemClickListener);
        Card conditionPictureCard = gridCardProvider.endConfig().build();
        adapter.setDatas(imageList);

        mMaterialListView.getAdapter().add(conditionPictureCard, false);
    }

    @Override
    public void buildDiseaseHistoryCard(List<DiseaseHistory> diseaseHistoryList) {
        DiseaseHistoryAdapter adapter = new DiseaseHistoryAdapter(this);
        ListCardProvider listCardProvider = new Card.Builder(this)
                .setTag(TAG_DISEASE_HISTORY_CARD)
                .withProvider(new ListCardProvider())
                .setLayout(R.layout.card_disease_history_layout)
                .setAdapter(adapter);
        // Here the rows are handed to the adapter before the card is built.
        adapter.alertData(diseaseHistoryList);
        Card diseaseHistoryCard = listCardProvider.endConfig().build();

        mMaterialListView.getAdapter().add(diseaseHistoryCard, false);
    }

    @Override
    public void buildPaymentAmountCard(List<CostInfo> costInfo) {
        PaymentAmountAdapter adapter = new PaymentAmountAdapter(this);
        ListCardProvider listCardProvider = new Card.Builder(this)
                .setTag(TAG_PAYMENT_AMOUNT_CARD)
                .withProvider(new ListCardProvider())
                .setLayout(R.layout.card_payment_amount)
                .setAdapter(adapter);
        // One row per CostInfo entry, given to the adapter before the card is built.
        adapter.alertData(costInfo);
        Card paymentAmountCard = listCardProvider.endConfig().build();

        mMaterialListView.getAdapter().add(paymentAmountCard, false);
    }

    @Override
    public void buildTipsInfoCard(String tipsInfo) {
        // The tips text is the card's only content and is set as its title, with no subtitle.
        Card orderDescriptionCard = new Card.Builder(this)
                .setTag(TAG_ORDER_DESCRIPTION_CARD)
                .withProvider(new CardProvider<>())
                .setLayout(R.layout.card_video_order_description)
                .setTitle(tipsInfo)
                .endConfig()
                .build();

        mMaterialListView.getAdapter().add(orderDescriptionCard, false);
    }

    @Override
    public void cleanAllUI() {
        // The build methods only append cards, so a reload has to clear the list first or every
        // card would appear twice.
        mMaterialListView.getAdapter().clearAll();
    }

    @Override
    public void updatePatientXbId(String patientXbId) {
        // Stored for the video-chat check and for onCheckVideoChatSuccess, which copies it onto
        // the chat account.
        mPatientXbId = patientXbId;
    }

    @Override
    public void setImageList(List<ImageUrl> imageList) {
        // Replaces the list that the picture click handler reads when building the preview intent.
        mImageList = imageList;
    }

    @Override
    public void CheckOrderStatus(CheckOrderStatus checkOrderStatus) {
        // Forwards the check result straight to the dialog builder above.
        showCheckOrderStatusDialog(checkOrderStatus);
    }

    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only status-button cells react. Other views in the grid are ignored.
            if (view instanceof OrderDetailStatusGridViewItemView) {
                OrderDetailStatusGridViewItemView itemView = (OrderDetailStatusGridViewItemView) view;
                ButtonArray buttonArray = itemView.getData();
                // Nothing happens unless the button's active value is 1. Then type 1 starts the
                // video-chat check for this patient and order, whose success arrives in
                // onCheckVideoChatSuccess, and type 2 asks the presenter for the service status.
                // Any other type does nothing.
                if (buttonArray.getActive() == 1) {// 可点击
                    switch (buttonArray.getType()) {
                        case 1:
                            mCheckVideoChatPresenter.checkVideoChat(true, mPatientXbId, mOrderId);
                            break;
                        case 2:
                            mPresenter.checkVideoServiceStatus(mOrderId);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    private final AdapterView.OnItemClickListener mOnConditionPictureItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Every image URL is collected, so the preview can page through all of them starting
            // at position. For example, tapping the third of five pictures sends five URLs with
            // preview_index 2.
            if (view instanceof MedicalRecordGridViewItemView) {
                ArrayList<String> all_source = new ArrayList<>();
                for (ImageUrl imageUrl : mImageList) {
                    all_source.add(imageUrl.getUrl());
                }

                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra("max_select_count", 9);
                intent.putExtra("all_source", all_source);
                intent.putExtra("preview_index", position);
                intent.putExtra("hide_check_button", true);
                intent.putExtra("show_url_img", true);
                // setPackage restricts the ACTION_SEND_MULTIPLE intent to this app's own
                // activities. If none of them handles it, the ActivityNotFoundException is only
                // logged and nothing opens.
                intent.setPackage(getPackageName());
                try {
                    startActivityForResult(intent, 20001);
                } catch (ActivityNotFoundException e) {
                    Logger.e(getClass().getSimpleName(), "startPreviewActivityForResult, failed with exception: " + e.getMessage());
                }
            }
        }
    };
}
