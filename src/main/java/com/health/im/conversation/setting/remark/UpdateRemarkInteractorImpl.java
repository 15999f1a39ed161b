/*
 * Passes guid and remark on as given, reads the current user's token at each call, and adapts the
 * HTTP callback to OnUpdateRemarkFinishedListener.
 */
package com.health.im.conversation.setting.remark;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

/** Sends the remark through EvtarioHttpRequestUtil. */
public class UpdateRemarkInteractorImpl implements UpdateRemarkContact.UpdateRemarkInteractor {

    private final EvtarioHttpRequestUtil mRequest;

    public UpdateRemarkInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void updateRemark(String patientGuid, String remark,
                             UpdateRemarkContact.OnUpdateRemarkFinishedListener listener) {
        mRequest.doUpdatePatientRemark(patientGuid, remark,
                AppSharedPreferencesHelper.getCurrentUserToken(), new UpdateRemarkHttpRequestListener(listener));
    }

    private static final class UpdateRemarkHttpRequestListener extends HttpRequestListener {
        private final UpdateRemarkContact.OnUpdateRemarkFinishedListener mListener;

        UpdateRemarkHttpRequestListener(UpdateRemarkContact.OnUpdateRemarkFinishedListener listener) {
            mListener = listener;
        }

        @Override
        public void onSuccess(String response) {
            // The raw response string is handed on unchanged; no parsing happens here.
            mListener.onUpdateRemarkSuccess(response);
        }

        @Override
        public boolean onFailure(int errorNo, String strMsg) {
            // Only strMsg is passed on; errorNo is dropped, so failures reach the listener without
            // their code.
            mListener.onUpdateRemarkFailure(strMsg);
            return true;
        }
    }
}
