/*
 * Declares the contract for the order detail screen. The presenter reads the order id from the
 * starting Intent and fetches details through the interactor. On the finished-listener callback it
 * tells the view to clear and rebuild its cards by status and content. Button clicks are routed
 * either to calling the patient or to completing the order.
 */
package com.health.doctor.order.detail.mvp;

import android.content.Intent;

import com.health.doctor.bean.OrderDetailInfo;

public class OrderDetailContact {

    /**
     * Each build method receives the whole parsed OrderDetailInfo. The presenter calls them after
     * clearAllUI and before refreshUI.
     */
    public interface OrderDetailView {

        void showProgress();
        void hideProgress();
        void showEmptyDataView();
        void showNoInternetView();
        void showErrorResponseView();
        void showErrorResponsePrompt(String message);
        void hidePageNullOrErrorView();
        boolean isNetworkAvailable();
        void refreshUI();
        void printNullOrEmptyDataLog(String paramName);
        void buildOrderDetailTitleCard(OrderDetailInfo orderDetailData);
        void buildOrderDetailCard(OrderDetailInfo orderDetailData);
        void buildMedicalRecordCard(OrderDetailInfo orderDetailData);
        void buildOrderDescriptionCard(OrderDetailInfo orderDetailData);
        void buildWaitConfirmationCard(OrderDetailInfo orderDetailData);
        void buildWaitServiceCard(OrderDetailInfo orderDetailData);
        void buildCompletedCard(OrderDetailInfo orderDetailData);
        void buildCancelledCard(OrderDetailInfo orderDetailData);
        void clearAllUI();
        void completeOder(String orderId, String dealType, String orderStatus);
        void callPatient(String orderId);
        /**
         * Sent when the loaded status differs from the status the screen was opened with.
         */
        void sendRefreshOrderListEvent();
    }

    public interface OrderDetailPresenter {
        OrderDetailInfo getOrderDetailData();
        void setOrderId(Intent intent);
        void getOrderDetail();
        void handleButtonClickEvent();
    }
    public interface OrderDetailInteractor {
        void getOrderDetail(String orderId, OnGetOrderDetailFinishedListener listener);
    }

    public interface OnGetOrderDetailFinishedListener {
        void onGetOrderDetailSuccess(String result);
        void onGetOrderDetailFailure(String message);
    }
}
