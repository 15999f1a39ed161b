/*
 * Fetches the current user's consultation prices over HTTP and forwards the outcome to the given
 * listener. getCounselingPrice reads the user token from shared preferences at call time. It wraps
 * the listener in an HTTP request listener that passes the success JSON or the failure message
 * straight through.
 */
package com.health.doctor.weixin.price;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class GetCounselingPriceInteractorImpl implements GetCounselingPriceContact.GetCounselingPriceInteractor {
    private final EvtarioHttpRequestUtil mRequest;

    public GetCounselingPriceInteractorImpl(Context applicationContext) {
        mRequest = new EvtarioHttpRequestUtil(applicationContext);
    }

    @Override
    public void getCounselingPrice(final GetCounselingPriceContact.OnGetCounselingPriceFinishedListener listener) {
        // The token is read on each call, so a token change is picked up by the next fetch.
        mRequest.getAdvicePriceInfo(AppSharedPreferencesHelper.getCurrentUserToken(),
                new GetCounselingPriceListener(listener));
    }

    private static final class GetCounselingPriceListener extends HttpRequestListener {
        private final GetCounselingPriceContact.OnGetCounselingPriceFinishedListener listener;

        GetCounselingPriceListener(final GetCounselingPriceContact.OnGetCounselingPriceFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(final String resultJson) {
            listener.onGetCounselingPriceSuccess(resultJson);
        }

        @Override
        public boolean onFailure(final int errorNo, final String msg) {
            // The error number is dropped; only the message reaches the listener.
            listener.onGetCounselingPriceFailure(msg);
            return true;
        }
    }
}
