/*
 * Sends the create-group request through EvtarioHttpRequestUtil, together with the current user's
 * token. A small adapter turns the HTTP callbacks into calls on an OnCreateGroupFinishedListener,
 * so the caller never deals with the HTTP listener type.
 */
package com.health.doctor.createGroup;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class CreateGroupInteractorImpl implements CreateGroupInteractor {
    private final EvtarioHttpRequestUtil mRequest;

    public CreateGroupInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void createGroup(String groupName, String xbkpUserIds, final OnCreateGroupFinishedListener listener) {
        // The token is read from AppSharedPreferencesHelper on each call, so every request carries
        // whatever token is stored at that moment.
        mRequest.doCreateGroupChat(groupName, xbkpUserIds,
                AppSharedPreferencesHelper.getCurrentUserToken(), new CreateGroupChatHttpRequestListener(listener));

    }

    /**
     * Being static, the adapter holds only the listener and keeps no reference to the interactor.
     */
    private static final class CreateGroupChatHttpRequestListener extends HttpRequestListener {
        private final OnCreateGroupFinishedListener listener;

        CreateGroupChatHttpRequestListener(OnCreateGroupFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onCreateGroupSuccess(result);
        }

        @Override
        public boolean onFailure(int requestId, String errorMessage) {
            // Only errorMessage is passed on; requestId is dropped. The method returns true after
            // forwarding.
            listener.onCreateGroupFailure(errorMessage);
            return true;
        }
    }

}
