/*
 * Sends two labels to the server and reports the outcome to an OnSetPersonalLabelFinishedListener.
 * setPersonalLabel issues the request with the current user token. A private HttpRequestListener
 * subclass forwards the success body or the failure message as they come.
 */
package com.health.doctor.weixin.label;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class SetPersonalLabelInteractorImpl implements SetPersonalLabelContact.SetPersonalLabelInteractor {

    private final EvtarioHttpRequestUtil mRequest;

    public SetPersonalLabelInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void setPersonalLabel(String label1, String label2,
                                 SetPersonalLabelContact.OnSetPersonalLabelFinishedListener listener) {
        // The token is looked up on every call, so a save goes out under whichever user is current
        // at that moment.
        mRequest.setLabelInfo(label1, label2, AppSharedPreferencesHelper.getCurrentUserToken(),
                new SetPersonalLabelListener(listener));
    }

    private static final class SetPersonalLabelListener extends HttpRequestListener {

        private final SetPersonalLabelContact.OnSetPersonalLabelFinishedListener listener;

        SetPersonalLabelListener(SetPersonalLabelContact.OnSetPersonalLabelFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String s) {
            listener.onSetPersonalLabelSuccess(s);
        }

        @Override
        public boolean onFailure(int errorCode, String msg) {
            // The error code is not passed on; the listener sees only the message.
            listener.onSetPersonalLabelFailure(msg);
            return true;
        }
    }

}
