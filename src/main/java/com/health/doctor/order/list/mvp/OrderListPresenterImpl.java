/*
 * Runs paged loading of the order list: getOrderList checks the network and asks the interactor
 * for page mPage of 20 orders, and the response returns through onGetOrderListSuccess or
 * onGetOrderListFailure. Success parses the data object, builds one card per order through the
 * view and accumulates orders in mBasicOrderDataList, which decides between the empty view and the
 * list. loadMoreData advances the page and records subApplicationPage reflectively, so a later
 * failure steps the page back through callFailLoadMethod. loadMoreData reuses the order type
 * stored by the last getOrderList call.
 */
package com.health.doctor.order.list.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.health.doctor.bean.BasicOrderData;
import com.health.doctor.bean.OrderListModel;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.util.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class OrderListPresenterImpl implements OrderListContact.OrderListPresenter, OrderListContact.OnGetOrderListFinishedListener {
    private final String TAG = getClass().getSimpleName();

    private final static int ENABLE = 0;
    /**
     * Compared with the model's isOpen value; DISABLE switches the screen to the closed-service
     * card.
     */
    private final static int DISABLE = 1;

    private final OrderListContact.OrderListView mOrderListView;
    private final OrderListContact.OrderListInteractor mOrderListInteractor;

    /**
     * Every order shown so far across pages; cleared when page 1 arrives or the service is closed.
     */
    private final List<BasicOrderData> mBasicOrderDataList;
    /**
     * 1-based page sent with the next request; page 1 means a fresh list.
     */
    private int mPage = 1;
    private final int mPage_num = 20;
    private int mOrderType;
    /**
     * Set by loadMoreData and invoked on failure to undo the page increment.
     */
    private Method failCallMethod;

    public OrderListPresenterImpl(OrderListContact.OrderListView orderListView, Context context) {

        mOrderListView = orderListView;
        mOrderListInteractor = new OrderListInteractorImpl(context);
        mBasicOrderDataList = new ArrayList<>();
    }

    @Override
    public void onGetOrderListSuccess(String raw) {
        try {
            mOrderListView.hideProgress();

            // If the body has no "data" object, data is null and the next line throws a
            // NullPointerException, which the catch at the end only logs, leaving the view as it
            // was apart from the hidden progress.
            JSONObject data = JSONObject.parseObject(raw).getJSONObject("data");

            OrderListModel orderListModel = JSonUtils.parseObjectWithoutException(data.toJSONString(), OrderListModel.class);

            if (orderListModel == null) {
                mOrderListView.showErrorResponseView();
            } else {
                mOrderListView.setTitle(orderListModel.getTitle());
                mOrderListView.setServiceStatus(orderListModel.getIsOpen());

                // A closed service discards the list and shows only the closed-service card; the
                // return skips the empty-view check below.
                if (DISABLE == orderListModel.getIsOpen()) {
                    mBasicOrderDataList.clear();
                    mOrderListView.clearAllUI();
                    mOrderListView.buildCloseServiceCard(orderListModel);
                    return;
                }

                List<BasicOrderData> basicOrderDataList = orderListModel.getConsultationList();
                if (basicOrderDataList == null) {
                    mOrderListView.showEmptyDataView();
                } else {
                    /**
                     The first page replaces the UI list and the old data.
                     */
                    if (mPage == 1) {
                        mBasicOrderDataList.clear();
                        mOrderListView.clearAllUI();

                        // The first card of a fresh list gets no divider; OrderCardProvider reads
                        // this flag when the card is built.
                        if (!basicOrderDataList.isEmpty()) {
                            basicOrderDataList.get(0).setShowDividerView(false);
                        }
                    }

                    mBasicOrderDataList.addAll(basicOrderDataList);

                    // Example: a full page of 20 orders may have more behind it, so Mode.BOTH
                    // allows pulling up for more; a page of 7 is the last, so only pull-down
                    // refresh stays.
                    if (basicOrderDataList.size() < mPage_num) {
                        mOrderListView.updatePullToRefreshViewMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mOrderListView.updatePullToRefreshViewMode(PullToRefreshBase.Mode.BOTH);
                    }

                    for (BasicOrderData basicOrderData : basicOrderDataList) {
                        // Cards are built only for telephone, face-to-face and video orders; other
                        // types and unmatched statuses are reported through the view's log methods
                        // and get no card.
                        if (isKnownType(basicOrderData)) {
                            if (basicOrderData.isWaitForConfirmation()) {
                                mOrderListView.buildWaitForConfirmationCard(basicOrderData);
                            } else if (basicOrderData.isWaitForService()) {
                                mOrderListView.buildWaitForServiceCard(basicOrderData);
                            } else if (basicOrderData.isCancelled()) {
                                mOrderListView.buildCancelledCard(basicOrderData);
                            } else if (basicOrderData.isCompleted()) {
                                mOrderListView.buildCompletedCard(basicOrderData);
                            } else if (basicOrderData.isServiced()) {
                                mOrderListView.buildWaitForConfirmFinishCard(basicOrderData);
                            } else {
                                mOrderListView.printUnknownStatusError(basicOrderData.getStatus());
                            }
                        } else {
                            mOrderListView.printUnknownTypeError(basicOrderData.getType());
                        }
                    }

                    if (mPage == 1) {
                        mOrderListView.scrollToPosition(0);
                    }
                }
            }

            // Decided from the accumulated list, not this page: an empty or null page 2 after a
            // filled page 1 still ends with the list shown.
            if (mBasicOrderDataList.isEmpty()) {
                mOrderListView.showEmptyDataView();
            } else {
                mOrderListView.hidePageNullOrErrorView();
            }
        } catch (NullPointerException ex) {
            Logger.e(TAG, "exception:" + ex.getMessage());
        }
    }

    @Override
    public void setPageIndex(int pageIndex) {
        // Resets mPage to 1 whatever value is passed, so the next getOrderList reloads the first
        // page.
        mPage = 1;
    }

    @Override
    public void loadMoreData() {
        mPage++;
        Logger.i(TAG, "mPage:" + mPage);
        try {
            // Looked up by name, so renaming subApplicationPage breaks the rollback: the exception
            // is logged and failCallMethod keeps its previous value.
            failCallMethod = OrderListPresenterImpl.class.getDeclaredMethod("subApplicationPage", (Class[]) null);
        } catch (Exception e) {
            Logger.e("loadMOreData exception: " + e.getMessage());
        }
        getOrderList(mOrderType, false);
    }

    /**
     * Steps back after a failed load-more so a retry asks for the same page; the page never goes
     * below 1.
     */
    protected void subApplicationPage(){
        mPage --;
        if(mPage < 1){
            mPage = 1;
        }
    }

    protected void callFailLoadMethod(){
        try{
            if(null != failCallMethod){
                failCallMethod.invoke(this, (Object[]) null);
            }
        }catch (Exception ne){
            Logger.e("callFailLoadMethod exception: " + ne.getMessage());
        }
    }

    @Override
    public void onGetOrderListFailure(String errorMessage) {
        // The full error view appears only when nothing is on screen; otherwise a prompt keeps the
        // loaded orders visible.
        if (mPage == 1 && mBasicOrderDataList.isEmpty()){
            mOrderListView.showErrorResponseView();
        }else{
            mOrderListView.showErrorResponsePrompt(errorMessage);
        }
        // Rolls back the page advanced by loadMoreData, if a rollback method was recorded.
        callFailLoadMethod();
        mOrderListView.setHttpException(errorMessage);
        mOrderListView.hideProgress();
    }

    @Override
    public void getOrderList(final int orderType, boolean showProgress) {
        // Stored so loadMoreData can request further pages of the same type.
        mOrderType = orderType;

        if (mOrderListView.isNetworkAvailable()) {
            mOrderListView.hidePageNullOrErrorView();

            if (showProgress) {
                mOrderListView.showProgress();
            }
            // This presenter is the listener, so the response comes back to onGetOrderListSuccess
            // or onGetOrderListFailure.
            mOrderListInteractor.getOrderList(AppSharedPreferencesHelper.getCurrentUid(), orderType, mPage, mPage_num, OrderListPresenterImpl.this);
        } else {
            mOrderListView.showNoInternetView();
        }
    }

    @Override
    public void handleContactPatientEventByPosition(BasicOrderData basicOrderData) {
        String xbId = basicOrderData.getPatientXBKPName();
        String name = basicOrderData.getPatientName();
        // Chat opens only when both the chat id and the name are non-empty; otherwise only a log
        // is written.
        if (!TextUtils.isEmpty(xbId) && !TextUtils.isEmpty(name)) {
            mOrderListView.gotoSingleChatActivity(xbId, name);
        } else {
            mOrderListView.printNullOrEmptyDataLog("xbId or name");
        }

    }

    @Override
    public void handleCardClickEventByPosition(BasicOrderData basicOrderData) {
        mOrderListView.gotoOrderDetailActivity(basicOrderData.getOrderId(), String.valueOf(basicOrderData.getStatus()));
    }

    private boolean isKnownType(BasicOrderData basicOrderData) {
        return basicOrderData.isTelephoneCounseling() || basicOrderData.isFaceToFaceDiagnosis() || basicOrderData.isVideoInterrogation();
    }
}
