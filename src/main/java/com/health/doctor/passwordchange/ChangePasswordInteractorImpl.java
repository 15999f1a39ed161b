/*
 * Checks reset input on the device alone, with no network call in this code.
 */
package com.health.doctor.passwordchange;

import android.content.Context;
import android.text.TextUtils;

import com.seldafen.util.RegexUtil;
import com.seldafen.util.ToastUtil;

public class ChangePasswordInteractorImpl implements ChangePasswordInteractor {
    private final Context mContext;


    public ChangePasswordInteractorImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void change(String username, String authorityCode,String roleType, final OnChangePasswordFinishedListener listener) {
        // Checks run in order and only the first failure is reported. If both the username and the
        // code are empty, only onUsernameError fires. A number that fails RegexUtil.checkMobile
        // gets its own toast before the same callback.
        if (TextUtils.isEmpty(username)) {
            ToastUtil.getInstance(mContext).promptEmptyAccount();
            listener.onUsernameError();
        } else if (!RegexUtil.checkMobile(username)) {
            ToastUtil.getInstance(mContext).promptInvalidAccount();
            listener.onUsernameError();
        } else if (TextUtils.isEmpty(authorityCode)) {
            listener.onAuthorityCodeError();
        }  else if (TextUtils.isEmpty(roleType)) {
            listener.onAccountTypeError();
        } else {
            listener.onSuccess();
        }
    }

}
