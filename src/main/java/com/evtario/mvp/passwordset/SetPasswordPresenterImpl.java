package com.evtario.mvp.passwordset;

import android.content.Context;
import android.text.TextUtils;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class SetPasswordPresenterImpl implements SetPasswordPresenter {

    private final SetPasswordView mView;
    private final EvtarioHttpRequestUtil mRequest;

    public SetPasswordPresenterImpl(SetPasswordView view, Context context) {
        mView = view;
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    /**
     * Nothing is sent when the proof is missing (an empty old password, or no code), a new
     * password is empty, or the two new entries differ.
     */
    @Override
    public void resetPassword(String mobile, String oldPassword, String newPassword, String newPasswordAgain,
                              String pinCode, String roleType) {
        boolean withOldPassword = oldPassword != null;
        String proof = withOldPassword ? oldPassword : pinCode;
        if (TextUtils.isEmpty(proof) || TextUtils.isEmpty(newPassword)
                || !TextUtils.equals(newPassword, newPasswordAgain)) {
            mView.setPasswordError();
            return;
        }
        mView.showProgress();
        // A change with the old password is made by the logged-in user, so it carries the token.
        String token = withOldPassword ? AppSharedPreferencesHelper.getCurrentUserToken() : "";
        mRequest.doSetPassword(mobile, oldPassword, newPassword, newPasswordAgain, pinCode, roleType, token,
                new SetPasswordHttpRequestListener(mView));
    }

    private static final class SetPasswordHttpRequestListener extends HttpRequestListener {
        private final SetPasswordView view;

        SetPasswordHttpRequestListener(SetPasswordView view) {
            this.view = view;
        }

        @Override
        public void onSuccess(String body) {
            view.hideProgress();
            view.setPasswordChanged(body);
        }

        @Override
        public boolean onFailure(int type, String msg) {
            view.hideProgress();
            view.setHttpException(type, msg);
            return true;
        }
    }
}
