/*
 * Sends a type/value profile update with the current user token through doUpdateProfileBaseForHos.
 * The nested listener forwards the raw result or the error message to
 * OnUpdateInfoFinishedListener.
 */
package com.health.doctor.myInfoDetail;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class UpdateInfoInteractorImpl implements UpdateInfoInteractor {

    private final EvtarioHttpRequestUtil mRequest;


    public UpdateInfoInteractorImpl(Context context) {
        this.mRequest = new EvtarioHttpRequestUtil(context);


    }

    @Override
    public void updateUser(String type, String value, OnUpdateInfoFinishedListener listener) {
        // Type and value are passed on unchanged, and the token is read at call time.
        mRequest.doUpdateProfileBaseForHos( type,value,
                AppSharedPreferencesHelper.getCurrentUserToken(), new UpdateUserHttpRequestListener(listener));
    }

    private static final class UpdateUserHttpRequestListener extends HttpRequestListener {
        private final OnUpdateInfoFinishedListener listener;

        UpdateUserHttpRequestListener(OnUpdateInfoFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onUpdateInfoSuccess(result);
        }

        @Override
        public boolean onFailure(int errorType, String errorMsg) {
            // errorType is dropped, and only the message is forwarded.
            listener.onUpdateInfoFailure(errorMsg);
            return true;
        }
    }

}
