// Stands in for com.netease.nimlib.sdk.avchat.AVChatManager of the NetEase NIM SDK. No media
// flows here: a call to a non-empty account is connected once the caller is logged in, and is
// refused otherwise (code 11001, not logged in; 404, no such account).
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/** Starts and ends the one current call. */
public class AVChatManager {

    public static final int CODE_NOT_LOGGED_IN = 11001;
    public static final int CODE_NO_ACCOUNT = 404;

    private static final AVChatManager INSTANCE = new AVChatManager();

    private volatile long mChatId;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    /** Calls account; on success the callback gets the new call's id. */
    public void call(final String account, AVChatType type, final RequestCallback<Long> callback) {
        NIMClient.post(new Runnable() {
            @Override
            public void run() {
                if (NIMClient.getStatus() != StatusCode.LOGINED) {
                    callback.onFailed(CODE_NOT_LOGGED_IN);
                } else if (account == null || account.length() == 0) {
                    callback.onFailed(CODE_NO_ACCOUNT);
                } else {
                    mChatId = System.currentTimeMillis();
                    callback.onSuccess(mChatId);
                }
            }
        });
    }

    /** Ends the current call. */
    public void hangUp() {
        mChatId = 0;
    }
}
