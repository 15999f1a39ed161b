package com.evtario.appbase.share;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

/**
 * Fetches what to send when the doctor shares the app (getShareAppConfig).
 */
public class GetShareAppConfigPresenterImpl extends GetShareConfigPresenter {

    private final EvtarioHttpRequestUtil mRequest;

    public GetShareAppConfigPresenterImpl(GetShareConfigContract.View view, Context context) {
        super(view, context);
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    protected void request(HttpRequestListener listener) {
        mRequest.getShareAppConfig(AppSharedPreferencesHelper.getCurrentUserToken(), listener);
    }
}
