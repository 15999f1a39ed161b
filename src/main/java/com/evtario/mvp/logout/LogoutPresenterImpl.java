package com.evtario.mvp.logout;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class LogoutPresenterImpl implements LogoutPresenter {

    private final LogoutView mView;
    private final EvtarioHttpRequestUtil mRequest;

    public LogoutPresenterImpl(LogoutView view, Context context) {
        mView = view;
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    /**
     * The token is read now, before the caller clears the local session, so the server ends the
     * right one. No progress is shown: the screen closes at once (MineDetailInfoActivity).
     */
    @Override
    public void logout() {
        mRequest.doLogout(AppSharedPreferencesHelper.getCurrentUserToken(), new HttpRequestListener() {
            @Override
            public void onSuccess(String body) {
                mView.logoutSuccess(body);
            }

            @Override
            public boolean onFailure(int type, String msg) {
                mView.setHttpException(msg);
                return true;
            }
        });
    }
}
