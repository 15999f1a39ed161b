/*
 * Wraps the shield call of EvtarioHttpRequestUtil: each updateShieldStatus passes the guid, the
 * status and the current user's token, with a small adapter that turns the HTTP success and
 * failure callbacks into calls on the contract listener.
 */
package com.health.im.conversation.setting.shield;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

/** Sends the shield request through EvtarioHttpRequestUtil. */
public class UpdateSingeChatShieldStatusInteractorImpl implements
        UpdateSingeChatShieldStatusContact.UpdateSingeChatShieldStatusInteractor {

    /**
     * Built once from the given context and reused for every request.
     */
    private final EvtarioHttpRequestUtil mRequest;

    public UpdateSingeChatShieldStatusInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void updateShieldStatus(String patientGuid, String shieldStatus,
                                   UpdateSingeChatShieldStatusContact.OnUpdateSingeChatShieldStatusFinishedListener listener) {
        // The token is read from AppSharedPreferencesHelper on each call, not cached in the
        // interactor.
        mRequest.doShieldPatient(patientGuid, shieldStatus,
                AppSharedPreferencesHelper.getCurrentUserToken(), new ShieldHttpRequestListener(listener));
    }

    /**
     * Static nested class, so it keeps no reference to the interactor, only to the listener it
     * forwards to.
     */
    private static final class ShieldHttpRequestListener extends HttpRequestListener {
        private final UpdateSingeChatShieldStatusContact.OnUpdateSingeChatShieldStatusFinishedListener mListener;

        ShieldHttpRequestListener(UpdateSingeChatShieldStatusContact.OnUpdateSingeChatShieldStatusFinishedListener listener) {
            mListener = listener;
        }

        @Override
        public void onSuccess(String response) {
            mListener.onUpdateShieldStatusSuccess(response);
        }

        @Override
        public boolean onFailure(int errorNo, String strMsg) {
            // Only the message reaches the listener; errorNo is not passed on.
            mListener.onUpdateShieldStatusFailure(strMsg);
            return true;
        }
    }
}
