/*
 * Turns the arrays into comma-joined strings, reads the current user's token at each call, and
 * adapts the HTTP callback to OnGroupSendFinishedListener.
 */
package com.health.im.conversation;

import android.content.Context;
import android.text.TextUtils;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

/** Sends the group message through EvtarioHttpRequestUtil; ids and roles go comma-joined. */
public class GroupSendInteractorImpl implements GroupSendContact.GroupSendInteractor {

    private final EvtarioHttpRequestUtil mRequest;

    public GroupSendInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void groupSend(String[] ids, String[] roles, String content,
                          GroupSendContact.OnGroupSendFinishedListener listener) {
        // Joining keeps the pairing by position: ids {"a","b"} with roles {"DOCTOR","PATIENT"} go
        // out as "a,b" and "DOCTOR,PATIENT".
        mRequest.doGroupSendMessage(TextUtils.join(",", ids), TextUtils.join(",", roles), content,
                AppSharedPreferencesHelper.getCurrentUserToken(), new GroupSendHttpRequestListener(listener));
    }

    private static final class GroupSendHttpRequestListener extends HttpRequestListener {
        private final GroupSendContact.OnGroupSendFinishedListener mListener;

        GroupSendHttpRequestListener(GroupSendContact.OnGroupSendFinishedListener listener) {
            mListener = listener;
        }

        @Override
        public void onSuccess(String response) {
            mListener.onGroupSendSuccess(response);
        }

        @Override
        public boolean onFailure(int errorNo, String strMsg) {
            // Only the message goes on; errorNo is dropped, so the view cannot tell failures apart
            // by code.
            mListener.onGroupSendFailure(strMsg);
            return true;
        }
    }
}
