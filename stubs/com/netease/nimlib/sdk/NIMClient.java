// Stands in for com.netease.nimlib.sdk.NIMClient of the NetEase NIM SDK. There is no NetEase
// server here: the stand-in keeps the account state locally (see AuthService) and calls back
// on the main thread.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import java.io.File;

/** Entry of the SDK: init once, then get its services. */
public final class NIMClient {

    private static final AuthService AUTH_SERVICE = new AuthService();
    private static final AuthServiceObserver AUTH_OBSERVER = new AuthServiceObserver();

    private NIMClient() {
    }

    /**
     * Starts the SDK: creates its storage folder. A non-null loginInfo logs that account in at
     * once.
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        if (options != null && options.sdkStorageRootPath != null) {
            new File(options.sdkStorageRootPath).mkdirs();
        }
        if (loginInfo != null) {
            AUTH_SERVICE.login(loginInfo, null);
        }
    }

    /** AuthService, AuthServiceObserver or AVChatManager. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return (T) AUTH_SERVICE;
        }
        if (clazz == AuthServiceObserver.class) {
            return (T) AUTH_OBSERVER;
        }
        if (clazz == AVChatManager.class) {
            return (T) AVChatManager.getInstance();
        }
        throw new IllegalArgumentException("No such NIM service: " + clazz);
    }

    public static StatusCode getStatus() {
        return AUTH_SERVICE.getStatus();
    }

    /** Runs on the main thread, after the current call returns. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
