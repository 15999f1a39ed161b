/*
 * Fetches the group list over HTTP with the current user's token and forwards the raw reply
 * string, or the failure message, to the listener.
 */
package com.health.doctor.groupget;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpPathRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class GroupGetInteractorImpl implements GroupGetInteractor {


    private final EvtarioHttpPathRequestUtil mRequest;

    public GroupGetInteractorImpl(Context context){

          mRequest= new EvtarioHttpPathRequestUtil(context);

    }

    @Override
    public void getGroupArray(OnGetGroupFinishedListener onGetGroupFinishedListener) {


        // Only the token is sent; a new listener wrapper is made for each request and holds the
        // caller's callback.
        mRequest.getGroupArray(AppSharedPreferencesHelper.getCurrentUserToken(),
                new GetGroupArrayHttpRequestListener(onGetGroupFinishedListener));
        }


    private static final class GetGroupArrayHttpRequestListener extends HttpRequestListener {
        private final OnGetGroupFinishedListener listener;

        GetGroupArrayHttpRequestListener(final OnGetGroupFinishedListener listener ) {
            this.listener = listener;

        }

        @Override
        public void onSuccess(String result) {

            listener.onGetGroupArraySuccess(result);
        }

        @Override
        public boolean onFailure(int code, String msg) {


            // The HTTP error code is dropped; only the message reaches the listener.
            listener.ongetGroupArrayFailure(msg);

            return true;

        }
    }



}
