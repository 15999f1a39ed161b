/*
 * Supplies the request step of GetShareConfigPresenter: it asks the server for the share settings
 * of the doctor's own card and hands the reply to the listener passed in by the base class.
 */
package com.evtario.appbase.share;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

/**
 * Fetches what to send when the doctor shares his own card (getShareDoctorConfig).
 */
public class GetShareDoctorConfigPresenterImpl extends GetShareConfigPresenter {

    private final EvtarioHttpRequestUtil mRequest;

    public GetShareDoctorConfigPresenterImpl(GetShareConfigContract.View view, Context context) {
        super(view, context);
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    protected void request(HttpRequestListener listener) {
        // Uid and token are read again on every request, so a request made after another sign-in
        // uses that user's values.
        mRequest.getShareDoctorConfig(AppSharedPreferencesHelper.getCurrentUid(),
                AppSharedPreferencesHelper.getCurrentUserToken(), listener);
    }
}
