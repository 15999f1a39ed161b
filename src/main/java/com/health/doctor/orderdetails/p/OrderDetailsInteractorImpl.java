/*
 * Sends the doctor's video-diagnosis order requests through one EvtarioHttpRequestUtil and returns
 * each reply to the caller's listener. Each public method reads the current user token at call
 * time and sends it with the order id. It also wraps the caller's listener in a small adapter that
 * turns the HTTP library's onSuccess and onFailure into the contract's callbacks. Detail fetches
 * and completion share one adapter type, and the status check uses the other.
 */
package com.health.doctor.orderdetails.p;

import android.content.Context;

import com.health.doctor.orderdetails.OrderDetailsContact;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class OrderDetailsInteractorImpl
        implements OrderDetailsContact.OrderDetailsInteractor {

    /**
     * One request helper serves every call on this instance; it is built from the Context given to
     * the constructor.
     */
    private final EvtarioHttpRequestUtil mRequest;

    public OrderDetailsInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);

    }

    @Override
    public void getVideoDiagnosisDetail(String orderId, OrderDetailsContact.OnOrderDetailsListener listener) {
        mRequest.doctorGetVideoDiagnosisDetail(orderId, AppSharedPreferencesHelper.getCurrentUserToken(), new OrderDetailsHttpRequestListener(listener));
    }

    @Override
    public void completeVideoDiagnosisDetail(String orderId, OrderDetailsContact.OnOrderDetailsListener listener) {
        mRequest.completeVideoService(orderId, AppSharedPreferencesHelper.getCurrentUserToken(), new OrderDetailsHttpRequestListener(listener));
    }

    @Override
    public void checkVideoServiceStatus(String orderId, OrderDetailsContact.OnVideoOrderStatusListener listener) {
        mRequest.checkVideoServiceStatus(orderId, AppSharedPreferencesHelper.getCurrentUserToken(), new VideoServiceStatusHttpRequestListener(listener));
    }

    /**
     * Passes the raw response string to onOrderDetailsSuccess. On failure only the message goes to
     * onOrderDetailsFailure, and the error code is dropped.
     */
    private static final class OrderDetailsHttpRequestListener extends HttpRequestListener {
        private final OrderDetailsContact.OnOrderDetailsListener listener;

        OrderDetailsHttpRequestListener(OrderDetailsContact.OnOrderDetailsListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onOrderDetailsSuccess(result);
        }


        @Override
        public boolean onFailure(int errorCode, String errorMsg) {
            listener.onOrderDetailsFailure(errorMsg);
            return true;
        }
    }


    /**
     * Does the same mapping as the adapter above, but onto the video status callbacks.
     */
    private static final class VideoServiceStatusHttpRequestListener extends HttpRequestListener {
        private final OrderDetailsContact.OnVideoOrderStatusListener listener;

        VideoServiceStatusHttpRequestListener(OrderDetailsContact.OnVideoOrderStatusListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onVideoOrderStatusSuccess(result);
        }


        @Override
        public boolean onFailure(int errorCode, String errorMsg) {
            listener.onVideoOrderStatusFailure(errorMsg);
            return true;
        }
    }
}
