/*
 * Turns each interactor call into an HTTP request through EvtarioHttpRequestUtil, adding the
 * current user's token from shared preferences, and for contacts and colleagues also the user id.
 * Every response passes through MyFriendActionHttpRequestListener, which forwards the raw body on
 * success or the message on failure to the caller's listener.
 */
package com.health.doctor.myfriends;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class MyFriendsInteractorImpl implements MyFriendsInteractor {
    private final EvtarioHttpRequestUtil mRequest;

    public MyFriendsInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getPatientArray(final int pageNo, final int pageSize, final String operation, final String keywords,
                                final OnGetMyFriendsFinishedListener listener) {
        // The request takes operation first, then page number, page size, keywords and token, an
        // order that differs from this method's parameters.
        mRequest.doPatientArray(
                operation,
                pageNo,
                pageSize,
                keywords,
                AppSharedPreferencesHelper.getCurrentUserToken(),
                new MyFriendActionHttpRequestListener(listener));
    }
    @Override
    public void getContacts(final OnGetMyFriendsFinishedListener listener){
        mRequest.doDoctorContacts(AppSharedPreferencesHelper.getCurrentUid(), AppSharedPreferencesHelper.getCurrentUserToken(), new MyFriendActionHttpRequestListener(listener));
    }
    @Override
    public void getColleagueArray(final int pageNo, final int pageSize, final String type, final OnGetMyFriendsFinishedListener listener){
        mRequest.doGetDoctorColleagues(AppSharedPreferencesHelper.getCurrentUid(), AppSharedPreferencesHelper.getCurrentUserToken(), type, pageNo, pageSize, new MyFriendActionHttpRequestListener(listener));
    }

    /**
     * A static class that holds only the caller's listener, so a pending request keeps no
     * reference to the interactor.
     */
    private static final class MyFriendActionHttpRequestListener extends HttpRequestListener {
        private final OnGetMyFriendsFinishedListener listener;

        MyFriendActionHttpRequestListener(OnGetMyFriendsFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(final String result) {
             listener.onGetMyFriendDatSuccess(result);
        }

        /**
         * The failure type is dropped and only the message is forwarded. The method always returns
         * true.
         */
        @Override
        public boolean onFailure(final int type, final String msg) {
            listener.onGetMyFriendDatFailure(msg);
            return true;
        }
    }
}
