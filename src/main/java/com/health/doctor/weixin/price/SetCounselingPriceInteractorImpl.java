/*
 * Sends the three fees, with the current user's token, through the HTTP request helper. It adapts
 * that helper's success and failure callbacks to the contract's finished listener.
 */
package com.health.doctor.weixin.price;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class SetCounselingPriceInteractorImpl implements SetCounselingPriceContact.SetCounselingPriceInteractor {

    private final EvtarioHttpRequestUtil mRequest;

    public SetCounselingPriceInteractorImpl(Context context) {
        // Each interactor gets its own request helper, built from the context it was given.
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void setCounselingPrice(String visitingFee, String telephoneFee, String videoFee, SetCounselingPriceContact.OnSetCounselingPriceFinishedListener listener) {
        // The token is read from AppSharedPreferencesHelper on every call, so each request carries
        // whatever token is current at that moment.
        mRequest.setAdvicePriceInfo(visitingFee, telephoneFee, videoFee, AppSharedPreferencesHelper.getCurrentUserToken(), new SetCounselingPriceListener(listener));
    }

    /**
     * Being a static nested class, the adapter keeps a reference only to the listener, not to the
     * interactor.
     */
    private static final class SetCounselingPriceListener extends HttpRequestListener {
        private final SetCounselingPriceContact.OnSetCounselingPriceFinishedListener listener;

        SetCounselingPriceListener(SetCounselingPriceContact.OnSetCounselingPriceFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String json) {
            listener.onSetCounselingPriceSuccess(json);
        }

        @Override
        public boolean onFailure(int errorCode, String errMsg) {
            // Only errMsg is forwarded; errorCode is dropped.
            listener.onSetCounselingPriceFailure(errMsg);
            return true;
        }
    }
}
