/*
 * Sends the showMobile value with the current user token through EvtarioHttpRequestUtil. The
 * nested listener relays success or failure to UpdateShowMobileStatusFinishedListener. The int is
 * passed through unchanged, so its allowed values are whatever the request helper and the server
 * accept.
 */
package com.health.doctor.myInfo.showmobile;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class UpdateShowMobileStatusInteractorImpl implements UpdateShowMobileStatusInteractor {

    private final EvtarioHttpRequestUtil mEvtarioHttpRequestUtil;


    public UpdateShowMobileStatusInteractorImpl(Context context) {
        this.mEvtarioHttpRequestUtil = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void updateShowMobileStatus(int showMobile, UpdateShowMobileStatusFinishedListener listener) {
        // The token is fetched on each call rather than stored, so a change of user is picked up.
        mEvtarioHttpRequestUtil.updateShowMobileStatus(showMobile,
                AppSharedPreferencesHelper.getCurrentUserToken(), new UpdateShowMobileStatusHttpRequestListener(listener));
    }

    private static final class UpdateShowMobileStatusHttpRequestListener extends HttpRequestListener {
        private final UpdateShowMobileStatusFinishedListener listener;

        UpdateShowMobileStatusHttpRequestListener(UpdateShowMobileStatusFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onUpdateShowMobileStatusSuccess(result);
        }

        @Override
        public boolean onFailure(int errorType, String errorMsg) {
            // Only the message is passed on; errorType is dropped.
            listener.onUpdateShowMobileStatusFailure(errorMsg);
            return true;
        }
    }
}
