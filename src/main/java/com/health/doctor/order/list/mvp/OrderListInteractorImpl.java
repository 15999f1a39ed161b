/*
 * Sends the order-list request through the HTTP helper and turns its success and failure callbacks
 * into calls on the presenter's finished listener.
 */
package com.health.doctor.order.list.mvp;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class OrderListInteractorImpl implements OrderListContact.OrderListInteractor {

    private final EvtarioHttpRequestUtil mRequest;

    public OrderListInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getOrderList(String userId, int type, int pageNo, int pageSize, com.health.doctor.order.list.mvp.OrderListContact.OnGetOrderListFinishedListener listener) {
        // The user token is read from shared preferences on every call, so each request carries
        // the token current at that moment.
        mRequest.getOrderList(userId, type, pageNo, pageSize, AppSharedPreferencesHelper.getCurrentUserToken(), new GetOrderListHttpRequestListener(listener));
    }

    /**
     * Static nested class holding only the listener, so the pending request keeps no reference to
     * this interactor.
     */
    private static final class GetOrderListHttpRequestListener extends HttpRequestListener {
        private final com.health.doctor.order.list.mvp.OrderListContact.OnGetOrderListFinishedListener listener;

        GetOrderListHttpRequestListener(com.health.doctor.order.list.mvp.OrderListContact.OnGetOrderListFinishedListener l) {
            listener = l;
        }

        @Override
        public void onSuccess(String content) {
            listener.onGetOrderListSuccess(content);
        }

        @Override
        public boolean onFailure(int statusCode, String error_msg) {
            // Only the message is passed on; the HTTP status code is dropped.
            listener.onGetOrderListFailure(error_msg);
            return true;
        }
    }
}
