/*
 * Requests a group's member list over HTTP using the current user's token. It passes the raw
 * response text, or the error text, to the finished listener it was given.
 */
package com.health.doctor.myPatient.groupmember;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpPathRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class GetPatientGroupMembersInteractorImpl implements GetPatientGroupMembersInteractor {

    private final EvtarioHttpPathRequestUtil mRequest;

    public GetPatientGroupMembersInteractorImpl(Context context) {
        this.mRequest = new EvtarioHttpPathRequestUtil(context);
    }

    @Override
    public void getPatientGroupMembers(String groupId, OnGetPatientGroupMembersFinishedListener l) {
        // The token is read each time a request is made, not once at construction.
        mRequest.getGroupMemberList(groupId, AppSharedPreferencesHelper.getCurrentUserToken(),
                new GetPatientGroupMembersHttpRequestListener(l));
    }


    /**
     * Adapts the HTTP callbacks to the finished listener, passing result strings through
     * unchanged.
     */
    private static final class GetPatientGroupMembersHttpRequestListener extends HttpRequestListener {

        private final OnGetPatientGroupMembersFinishedListener listener;

        GetPatientGroupMembersHttpRequestListener(OnGetPatientGroupMembersFinishedListener l) {
            this.listener = l;
        }

        @Override
        public void onSuccess(String result) {
            this.listener.onGetPatientGroupMemberSuccess(result);
        }

        @Override
        public boolean onFailure(int httpCode, String error) {
            // Only the error text reaches the listener; the HTTP status code is dropped.
            this.listener.onGetPatientGroupMemberFailure(error);
            return true;
        }
    }
}
