/*
 * Sends a friend operation over HTTP, adding the current user's token, and turns the reply into
 * listener callbacks. The timestamp picks the callback pair: a positive value reports through the
 * read-apply callbacks, while zero or negative reports through the friend-action callbacks.
 */
package com.health.doctor.friendaction;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class FriendactionInteractorImpl implements FriendactionInteractor {


    private final EvtarioHttpRequestUtil mRequest;

    public FriendactionInteractorImpl(Context context){

          mRequest= new EvtarioHttpRequestUtil(context);

    }

    @Override
    public void friend(String oper,String from, String to, String fromRoles,
                       String toRoles, String affiliateGuid,String apply_guid,String chattype,String hospital,long timestamp,OnFriendactionFinishedListener onFriendsActionFinishedListener) {

        // The token is fetched on every call rather than stored in this class.
        mRequest.doFriendOption(oper,from, to,fromRoles, toRoles, affiliateGuid,apply_guid,chattype,hospital, timestamp,AppSharedPreferencesHelper.getCurrentUserToken() ,new DoFriendOptionHttpRequestListener(onFriendsActionFinishedListener,timestamp));
    }

    /**
     * Keeps the caller's listener and timestamp so the asynchronous reply can be routed; onFailure
     * drops the error code and forwards only the message.
     */
    private static final class DoFriendOptionHttpRequestListener extends HttpRequestListener {
        private final OnFriendactionFinishedListener listener;

        private final long mTimesTamp;

        DoFriendOptionHttpRequestListener(final OnFriendactionFinishedListener listener ,long timesTamp) {
            this.listener = listener;
            mTimesTamp=timesTamp;
        }

        @Override
        public void onSuccess(String result) {
           // Example: timestamp 0 goes to onFriendActionSuccess, and timestamp 5 goes to
           // onFriendReadApplySuccess.
           if(mTimesTamp>0)
               listener.onFriendReadApplySuccess(result);
           else
        listener.onFriendActionSuccess(result);
        }

        @Override
        public boolean onFailure(int code, String msg) {

            if(mTimesTamp>0)
                listener.onFriendReadApplyFailure(msg);
            else
                listener.onFriendActionFailure(msg);
            return true;
        }
    }
}
