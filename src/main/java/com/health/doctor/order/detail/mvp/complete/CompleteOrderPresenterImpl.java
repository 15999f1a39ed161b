/*
 * Drives the complete-order flow between the view and the interactor. completeOder checks the
 * order id and the network state, shows progress and starts the request with itself as the
 * listener. The success and failure callbacks then hide progress and either refresh the order
 * status or show the error message.
 */
package com.health.doctor.order.detail.mvp.complete;

import android.content.Context;
import android.text.TextUtils;

/**
 * @desc 完成订单：展示层辅助类
 */
public class CompleteOrderPresenterImpl implements CompleteOrderContact.CompleteOrderPresenter, CompleteOrderContact.OnCompleteOrderFinishedListener {
    private final CompleteOrderContact.CompleteOrderView mCompleteOrderView;
    private final CompleteOrderContact.CompleteOrderInteractor mCompleteOrderInteractor;

    /**
     * Instantiates a new Complete order presenter.
     *
     * @param completeOrderView the complete order view
     * @param context           the context
     */
    public CompleteOrderPresenterImpl(CompleteOrderContact.CompleteOrderView completeOrderView, Context context) {
        this.mCompleteOrderView = completeOrderView;
        this.mCompleteOrderInteractor = new CompleteOrderInteractorImpl(context);
    }

    @Override
    public void completeOder(String orderId, String dealType, String currentStatus) {
        // TextUtils.isEmpty is true for both null and "", so such an id only logs; no request,
        // progress or network view change happens.
        if (TextUtils.isEmpty(orderId)) {
            mCompleteOrderView.printNullOrEmptyDataLog("mOrderId");
        } else if (mCompleteOrderView.isNetworkAvailable()) {
            mCompleteOrderView.hideNoInternetView();
            mCompleteOrderView.showProgress();
            mCompleteOrderInteractor.completeOder(orderId, dealType, currentStatus, this);
        } else {
            // Without a network the request is skipped and progress is never shown, so nothing
            // needs hiding.
            mCompleteOrderView.showNoInternetView();
        }
    }

    @Override
    public void onCompleteOrderSuccess(String data) {
        mCompleteOrderView.hideProgress();
        // The response data is not passed on; the view is only told to refresh the order status.
        mCompleteOrderView.refreshOrderStatus();
    }

    @Override
    public void onCompleteOrderFailure(String msg) {
        // On failure the status is not refreshed; only the message and the progress change.
        mCompleteOrderView.showErrorResponsePrompt(msg);
        mCompleteOrderView.hideProgress();
    }
}
