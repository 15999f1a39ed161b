/*
 * Loads one order's details and drives the detail screen from them. setOrderId must run first; it
 * takes the order id and the opening status from the Intent extras. getOrderDetail then checks the
 * id and the network and starts the request with itself as listener. On success the "data" object
 * is parsed into mOrderDetailData, which handleButtonClickEvent later reads. The cards are then
 * cleared and rebuilt, and a list refresh is sent if the status changed.
 */
package com.health.doctor.order.detail.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.bean.OrderDetailInfo;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.util.Logger;

public class OrderDetailPresenterImpl implements OrderDetailContact.OrderDetailPresenter, OrderDetailContact.OnGetOrderDetailFinishedListener {

    private String mOrderId;

    /**
     * Status string as last known to the screen. It starts as the Intent's value ("" if absent)
     * and is replaced after a load that reports a different status.
     */
    private String mCurrentStatus;

    private final OrderDetailContact.OrderDetailView mOrderDetailView;
    private final OrderDetailContact.OrderDetailInteractor mOrderDetailInteractor;

    /**
     * Set by each successful response. A response that parses to null overwrites it with null,
     * while one that throws before the assignment keeps the earlier value.
     */
    private OrderDetailInfo mOrderDetailData;

    private final String TAG = this.getClass().getSimpleName();

    public OrderDetailPresenterImpl(OrderDetailContact.OrderDetailView orderDetailView, Context context){
        this.mOrderDetailView = orderDetailView;
        this.mOrderDetailInteractor = new OrderDetailInteractorImpl(context);
    }

    @Override
    public OrderDetailInfo getOrderDetailData() {
        return mOrderDetailData;
    }

    @Override
    public void setOrderId(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Without extras mOrderId stays unset, so getOrderDetail later logs instead of sending a
        // request.
        if (bundle == null) {
            mOrderDetailView.printNullOrEmptyDataLog("bundle");
            return;
        }

        // Missing keys default to "". An absent orderId is therefore logged here, and
        // getOrderDetail will log it again rather than send a request.
        mOrderId = bundle.getString("orderId", "");
        mCurrentStatus = bundle.getString("orderStatus", "");

        if(TextUtils.isEmpty(mOrderId)){
            mOrderDetailView.printNullOrEmptyDataLog("mOrderId");
        }
    }

    @Override
    public void getOrderDetail() {

        if(TextUtils.isEmpty(mOrderId)){
            mOrderDetailView.printNullOrEmptyDataLog("mOrderId");
        }else if (mOrderDetailView.isNetworkAvailable()) {
            mOrderDetailView.hidePageNullOrErrorView();

            mOrderDetailView.showProgress();

            mOrderDetailInteractor.getOrderDetail(mOrderId, this);
        } else {
            mOrderDetailView.showNoInternetView();
        }
    }

    @Override
    public void onGetOrderDetailSuccess(String result) {
        try {
            mOrderDetailView.hideProgress();

            JSONObject jo = JSONObject.parseObject(result);

            // A missing "data" key throws at toJSONString; the catch logs and shows the error
            // view.
            JSONObject jsonObjectData = jo.getJSONObject("data");
            mOrderDetailData = JSonUtils.parseObjectWithoutException(jsonObjectData.toJSONString(), OrderDetailInfo.class);

            if (mOrderDetailData == null) {
                mOrderDetailView.showErrorResponseView();
            } else {
                //刷新UI，先全部清空，再重新生成
                mOrderDetailView.clearAllUI();
                buildOrderStatusCard();

                // The title card needs a deal type. The next three cards each need showInfo and
                // one of its parts, so a null showInfo skips all three.
                if (mOrderDetailData.getDealType() != null) {
                    mOrderDetailView.buildOrderDetailTitleCard(mOrderDetailData);
                }

                if (mOrderDetailData.getShowInfo() != null && mOrderDetailData.getShowInfo().getBasicInfo() != null) {
                    mOrderDetailView.buildOrderDetailCard(mOrderDetailData);
                }

                if (mOrderDetailData.getShowInfo() != null && mOrderDetailData.getShowInfo().getImageList() != null) {
                    mOrderDetailView.buildMedicalRecordCard(mOrderDetailData);
                }

                if (mOrderDetailData.getShowInfo() != null && mOrderDetailData.getShowInfo().getContactInfo() != null) {
                    mOrderDetailView.buildOrderDescriptionCard(mOrderDetailData);
                }

                mOrderDetailView.refreshUI();

                // String.valueOf turns a null status into "null". For example, if the screen was
                // opened without orderStatus (""), any load differs, so mCurrentStatus is updated
                // and one refresh event goes out; a reload with the same status sends none.
                String newStatus = String.valueOf(mOrderDetailData.getStatus());

                if (!TextUtils.equals(mCurrentStatus, newStatus)) {
                    mCurrentStatus = newStatus;
                    //发送刷新消息更新为真实状态
                    mOrderDetailView.sendRefreshOrderListEvent();
                }
            }


        } catch (Exception e) {
            Logger.e(TAG, "exception:" + e.getMessage());
            mOrderDetailView.showErrorResponseView();
        }
    }

    @Override
    public void onGetOrderDetailFailure(String message) {
        // A parse failure shows only the error view, but a request failure shows both the error
        // view and the server message.
        mOrderDetailView.showErrorResponseView();

        mOrderDetailView.showErrorResponsePrompt(message);

        mOrderDetailView.hideProgress();
    }

    @Override
    public void handleButtonClickEvent() {

        // Needs mOrderDetailData from a successful load. While waiting for service,
        // isTelephoneCounseling calls the patient and isFaceToFaceDiagnosis completes the order,
        // passing the deal type and status codes as strings. Completed or serviced orders also
        // call the patient.
        if (mOrderDetailData.isWaitForService()) {
            if (mOrderDetailData.isTelephoneCounseling()) {
                mOrderDetailView.callPatient(mOrderDetailData.getOrderId());
            } else if (mOrderDetailData.isFaceToFaceDiagnosis()) {
                mOrderDetailView.completeOder(mOrderDetailData.getOrderId(), String.valueOf(mOrderDetailData.getDealType().getCode()),
                        String.valueOf(mOrderDetailData.getStatus().getCode()));


            } else {
                Logger.i(TAG, "unknown type,type=" + (mOrderDetailData.getDealType() == null ? null : mOrderDetailData.getDealType().getCode()));
            }

        } else if (mOrderDetailData.isCompleted() || mOrderDetailData.isServiced()) {
            mOrderDetailView.callPatient(mOrderDetailData.getOrderId());
        } else {
            Logger.i(TAG, "unknown click event!");
        }
    }

    private void buildOrderStatusCard() {

        // The checks run in this order and only the first match builds a status card. Completed
        // and serviced share one card, and an unmatched status is only logged.
        if (mOrderDetailData.isWaitForConfirmation()) {
            mOrderDetailView.buildWaitConfirmationCard(mOrderDetailData);
        } else if (mOrderDetailData.isWaitForService()) {
            mOrderDetailView.buildWaitServiceCard(mOrderDetailData);
        } else if (mOrderDetailData.isCompleted() || mOrderDetailData.isServiced()) {
            mOrderDetailView.buildCompletedCard(mOrderDetailData);
        } else if (mOrderDetailData.isCancelled()) {
            mOrderDetailView.buildCancelledCard(mOrderDetailData);
        } else {
            Logger.i(TAG, "unknown status,v=" + mOrderDetailData.getStatus());
        }
    }
}
