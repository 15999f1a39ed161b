/*
 * Fetches an order's details through the HTTP request utility, using the current user's token. It
 * adapts the HTTP callback to the order-detail finished listener: the raw response text goes to
 * the success method, and on failure only the message is forwarded and true is returned.
 */
package com.health.doctor.order.detail.mvp;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class OrderDetailInteractorImpl implements OrderDetailContact.OrderDetailInteractor {

    private final EvtarioHttpRequestUtil mRequest;

    public OrderDetailInteractorImpl(Context context) {
        this.mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getOrderDetail(String orderId, OrderDetailContact.OnGetOrderDetailFinishedListener listener) {
        mRequest.doctorGetDealInfo(orderId, AppSharedPreferencesHelper.getCurrentUserToken(), new GetOrderDetailHttpRequestListener(listener));
    }

    /**
     * Because the class is static, the callback holds only the listener and no reference to this
     * interactor.
     */
    private static final class GetOrderDetailHttpRequestListener extends HttpRequestListener {

        private final OrderDetailContact.OnGetOrderDetailFinishedListener listener;

        GetOrderDetailHttpRequestListener(OrderDetailContact.OnGetOrderDetailFinishedListener listener) {
            this.listener = listener;

        }

        @Override
        public void onSuccess(String result) {
            listener.onGetOrderDetailSuccess(result);
        }

        @Override
        public boolean onFailure(int errorCode, String message) {
            listener.onGetOrderDetailFailure(message);

            return true;
        }
    }
}
