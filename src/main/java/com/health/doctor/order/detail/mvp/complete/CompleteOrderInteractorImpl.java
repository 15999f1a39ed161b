/*
 * Sends the request that completes an order and turns the HTTP callbacks into calls on the
 * order-finished listener. completeOder hands the order id, deal type, current status and the
 * stored user token to the request utility, and the nested listener forwards either the success
 * data or the failure message back to the caller's listener.
 */
package com.health.doctor.order.detail.mvp.complete;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

/**
 * @desc 完成订单：数据交互层
 */
public class CompleteOrderInteractorImpl implements CompleteOrderContact.CompleteOrderInteractor {
    private final EvtarioHttpRequestUtil mRequest;

    /**
     * Instantiates a new Complete order interactor.
     *
     * @param context the context
     */
    public CompleteOrderInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void completeOder(String orderId, String dealType, String currentStatus, CompleteOrderContact.OnCompleteOrderFinishedListener listener) {
        // The token is read at call time, so each request carries whichever user token is stored
        // when it is sent.
        mRequest.dealOperator(orderId, dealType, currentStatus, AppSharedPreferencesHelper.getCurrentUserToken(), new CompleteOrderHttpRequestListener(listener));
    }

    /**
     * Static, so it holds only the listener and no reference to the interactor.
     */
    private static final class CompleteOrderHttpRequestListener extends HttpRequestListener {
        private final CompleteOrderContact.OnCompleteOrderFinishedListener mListener;

        CompleteOrderHttpRequestListener(CompleteOrderContact.OnCompleteOrderFinishedListener listener) {
            this.mListener = listener;
        }

        @Override
        public void onSuccess(String data) {
            mListener.onCompleteOrderSuccess(data);
        }

        @Override
        public boolean onFailure(int errorNo, String strMsg) {
            mListener.onCompleteOrderFailure(strMsg);
            return true;
        }
    }
}
