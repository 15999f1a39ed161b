// Stands in for com.netease.nimlib.sdk.auth.AuthService of the NetEase NIM SDK. Without the
// NetEase server an account with a non-empty accid and token logs in; anything else is refused
// with code 302 (wrong account or token) and the status PWD_ERROR. Logging in another account
// replaces the first.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;

/** Logs the NIM account in and out. */
public class AuthService {

    /** Code of a refused login. */
    public static final int CODE_LOGIN_REFUSED = 302;

    private volatile StatusCode mStatus = StatusCode.UNLOGIN;
    private volatile String mAccount;

    public StatusCode getStatus() {
        return mStatus;
    }

    /** The logged-in accid, or null. */
    public String getAccount() {
        return mAccount;
    }

    public void login(final LoginInfo info, final RequestCallback<LoginInfo> callback) {
        final boolean valid = info != null && !isEmpty(info.getAccount()) && !isEmpty(info.getToken());
        NIMClient.post(new Runnable() {
            @Override
            public void run() {
                if (!valid) {
                    setStatus(StatusCode.PWD_ERROR);
                    if (callback != null) {
                        callback.onFailed(CODE_LOGIN_REFUSED);
                    }
                    return;
                }
                mAccount = info.getAccount();
                setStatus(StatusCode.LOGINED);
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }
        });
    }

    public void logout() {
        mAccount = null;
        setStatus(StatusCode.UNLOGIN);
    }

    private void setStatus(StatusCode status) {
        mStatus = status;
        NIMClient.getService(AuthServiceObserver.class).notifyStatus(status);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
