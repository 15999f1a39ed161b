/*
 * Sends a patient's group list as a JSON array over HTTP with the current user's token, and
 * forwards the raw reply or the failure message to the listener.
 */
package com.health.doctor.groupset;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpPathRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class GroupSetInteractorImpl implements GroupSetInteractor {


    private final EvtarioHttpPathRequestUtil mRequest;

    public GroupSetInteractorImpl(Context context){

          mRequest= new EvtarioHttpPathRequestUtil(context);

    }

    @Override
    public void setGroupArray(String patId, JSONArray jArray, OnSetGroupFinishedListener onSetGroupFinishedListener) {

        // The token is read on each call, and the array goes to the request helper as the caller
        // built it.
        mRequest.setGroupArray(patId,jArray,AppSharedPreferencesHelper.getCurrentUserToken(),
                new SetGroupArrayHttpRequestListener(onSetGroupFinishedListener));
    }



    private static final class SetGroupArrayHttpRequestListener extends HttpRequestListener {
        private final OnSetGroupFinishedListener listener;

        SetGroupArrayHttpRequestListener(final OnSetGroupFinishedListener listener ) {
            this.listener = listener;

        }

        @Override
        public void onSuccess(String result) {

            listener.onSetGroupArraySuccess(result);
        }

        @Override
        public boolean onFailure(int code, String msg) {


            // Only the message is forwarded; the error code is dropped.
            listener.onSetGroupArrayFailure(msg);

            return true;

        }
    }



}
