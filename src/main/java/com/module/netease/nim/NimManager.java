package com.module.netease.nim;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.evtario.appbase.event.NimLoginEvent;
import com.evtario.appbase.event.NimNavigationEvent;
import com.evtario.appbase.netease.NimAccount;
import com.evtario.appbase.netease.NimNavigationItem;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

import de.greenrobot.event.EventBus;

/**
 * The NetEase (NIM) video module. After init it listens on EventBus: NimLoginEvent logs the
 * doctor's video account in, NimNavigationEvent opens the video call screen for an order. When
 * the account is signed out by the SDK (signed in elsewhere, or refused), the user is told, with
 * the app's conflict code for a sign-in elsewhere.
 */
public class NimManager {

    private static final String TAG = "NimManager";

    /** The manager that listens; a newer one replaces it. */
    private static NimManager sListening;

    private final Context mContext;
    private int mImConflictErrorCode;
    private boolean mInitialized;

    private final Observer<StatusCode> mOnlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            if (status.wontAutoLogin()) {
                int code = status == StatusCode.KICKOUT ? mImConflictErrorCode : AuthService.CODE_LOGIN_REFUSED;
                Logger.e(TAG, "NIM account signed out: " + status + ", code " + code);
                NIMClient.getService(AuthService.class).logout();
                Toast.makeText(mContext, mContext.getString(R.string.im_video_signed_out, code),
                        Toast.LENGTH_LONG).show();
            }
        }
    };

    public NimManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Starts the SDK with the default avatar and storage folder, and starts listening. */
    public void init(int userDefaultIconResId, String sdkStorageRootPath) {
        synchronized (NimManager.class) {
            if (sListening != null && sListening != this) {
                sListening.onTerminate();
            }
            sListening = this;
        }
        SDKOptions options = new SDKOptions();
        options.defaultIconResId = userDefaultIconResId;
        options.sdkStorageRootPath = sdkStorageRootPath;
        NIMClient.init(mContext, null, options);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mOnlineStatusObserver, true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mInitialized = true;
    }

    /** Code reported when the video account was signed in elsewhere. */
    public void setImConflictErrorCode(int errorCode) {
        mImConflictErrorCode = errorCode;
    }

    /** Stops listening and signs the video account out. */
    public void onTerminate() {
        synchronized (NimManager.class) {
            if (sListening == this) {
                sListening = null;
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mInitialized) {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mOnlineStatusObserver, false);
            NIMClient.getService(AuthService.class).logout();
        }
    }

    /** Logs the doctor's video account in. */
    public void onEventMainThread(NimLoginEvent event) {
        NimAccount account = event.getAccount();
        if (account == null || TextUtils.isEmpty(account.getAccid())) {
            Logger.e(TAG, "NIM login without account");
            return;
        }
        AuthService auth = NIMClient.getService(AuthService.class);
        if (auth.getStatus() == StatusCode.LOGINED && account.getAccid().equals(auth.getAccount())) {
            return;
        }
        auth.login(new LoginInfo(account.getAccid(), account.getToken()), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo result) {
                Logger.i(TAG, "NIM login " + result.getAccount());
            }

            @Override
            public void onFailed(int code) {
                Logger.e(TAG, "NIM login failed: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                Logger.e(TAG, "NIM login failed: " + exception);
            }
        });
    }

    /** Opens the video call screen for the item's account. */
    public void onEventMainThread(NimNavigationEvent event) {
        NimNavigationItem item = event.getItem();
        NimAccount account = item == null ? null : item.getAccount();
        if (account == null || TextUtils.isEmpty(account.getAccid())) {
            Toast.makeText(mContext, R.string.im_video_no_account, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(mContext, VideoCallActivity.class);
        intent.putExtra(VideoCallActivity.EXTRA_ACCOUNT, account.getAccid());
        intent.putExtra(VideoCallActivity.EXTRA_NAME, account.getName());
        intent.putExtra(VideoCallActivity.EXTRA_ORDER_ID, item.getVideoTreatmentOrderId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
