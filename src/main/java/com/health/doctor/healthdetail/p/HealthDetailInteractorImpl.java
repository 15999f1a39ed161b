/*
 * Sends the health-record detail request through the HTTP utility and adapts its callbacks to the
 * contract listener. Each call reads the current user token at request time. The static nested
 * listener forwards success results unchanged, and forwards failures as their message without the
 * response code.
 */
package com.health.doctor.healthdetail.p;

import android.content.Context;

import com.health.doctor.healthdetail.HealthDetailContract;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class HealthDetailInteractorImpl implements HealthDetailContract.HealthDetailInteractor {
    private final EvtarioHttpRequestUtil mRequset;


    public HealthDetailInteractorImpl(Context context) {
        mRequset = new EvtarioHttpRequestUtil(context);
    }


    @Override
    public void getHealthDetail(String recordId, String relationShip, final HealthDetailContract.HttpRequestListener listener) {
        mRequset.getPatientHealthRecordDetail(recordId, relationShip, AppSharedPreferencesHelper.getCurrentUserToken(),
                new HealthDetailHttpRequestListener(listener));
    }

    /**
     * Static, so the pending request holds only the contract listener and not the interactor that
     * started it.
     */
    private static final class HealthDetailHttpRequestListener extends HttpRequestListener {

        private final HealthDetailContract.HttpRequestListener listener;

        HealthDetailHttpRequestListener(HealthDetailContract.HttpRequestListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onHealthDetailSuccess(result);
        }

        @Override
        public boolean onFailure(int responseCode, String message) {
            listener.onHealthDetailFailure(message);
            return true;
        }
    }
}
