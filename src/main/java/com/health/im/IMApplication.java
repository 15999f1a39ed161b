package com.health.im;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtario.appbase.AppBaseApplication;
import com.example.xbcxim_demo.app.DemoApplication;
import com.health.im.chat.domain.GroupChatMember;
import com.seldafen.util.Logger;
import com.xbcx.im.IMHost;
import com.xbcx.im.IMSystem;
import com.xbcx.im.XMessage;
import com.xbcx.im.db.XDB;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import java.util.ArrayList;
import java.util.List;

/**
 * Application base of the IM module. It keeps the stack of open screens, starts the IM session
 * (xbcx SDK) for a stored login, watches the receipts of sent messages through the app, and ends
 * the session on logout. The app answers the hooks below (navigation to its screens, the
 * current account, drafts and group counts kept in its own tables).
 */
public abstract class IMApplication extends AppBaseApplication implements IMHost {

    private static IMApplication sInstance;

    private final List<Activity> mActivityStack = new ArrayList<Activity>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static IMApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Stored settings are readable from the very start, also in the base classes' onCreate.
        AppSharedPreferencesHelper.init(this);
    }

    @Override
    public void onCreate() {
        // One application receives the IM events: an instance created before this one stops.
        IMApplication previous = sInstance;
        if (previous != null && previous != this && EventBus.getDefault().isRegistered(previous)) {
            EventBus.getDefault().unregister(previous);
        }
        sInstance = this;
        super.onCreate();
        IMSystem.init(this, this);
        setXBIMJumpMainActivity(getMainActivityClass());
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // The app declares no event handlers: nothing to receive.
            Logger.d(TAG, "no event handlers: " + e.getMessage());
        }
        // A login kept from the last run reconnects the IM session.
        if (hasLoggedIn()) {
            DemoApplication.getInstance().initXBIMConfig();
        }
    }

    // ---------------------------------------------------------------- screens

    /** Records a screen as open (DoctorBaseActivity.onCreate). */
    public void addActivity(BaseActivity activity) {
        synchronized (mActivityStack) {
            if (!mActivityStack.contains(activity)) {
                mActivityStack.add(activity);
            }
        }
    }

    /** Forgets a screen (DoctorBaseActivity.onDestroy). */
    public void delActivity(BaseActivity activity) {
        synchronized (mActivityStack) {
            mActivityStack.remove(activity);
        }
    }

    /** The open screens, oldest first. */
    public List<Activity> getActivities() {
        synchronized (mActivityStack) {
            return new ArrayList<Activity>(mActivityStack);
        }
    }

    /** Closes the screen and forgets it; null does nothing. */
    public void finishActivity(final Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (mActivityStack) {
            mActivityStack.remove(activity);
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
    }

    /** Closes every open screen of the class with this name; callable from any thread. */
    public void finishActivity(String className) {
        for (Activity activity : getActivities()) {
            if (activity.getClass().getName().equals(className)) {
                finishActivity(activity);
            }
        }
    }

    /** Closes every open screen except keep (which may be null). */
    public void finishAllActivities(Activity keep) {
        for (Activity activity : getActivities()) {
            if (activity != keep) {
                finishActivity(activity);
            }
        }
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    // ---------------------------------------------------------------- login

    /**
     * Called after a login succeeded (and DemoApplication.initXBIMConfig ran): receipts still
     * awaited from an earlier session are dropped and the IM session is connected.
     */
    public void onLoginSuccess() {
        getAllSendMsgIds().clear();
        IMSystem.mAllReceiptMessagePacketMap.clear();
        if (!IMSystem.isConnected()) {
            DemoApplication.getInstance().initXBIMConfig();
        }
        setXBIMJumpMainActivity(getMainActivityClass());
    }

    /**
     * Logs out: ends the IM session, closes the other screens and lets the app clear its login
     * and leave activity (onLoginExit), optionally opening the login screen.
     */
    public void exitLogin(Activity activity, boolean startLoginActivity) {
        IMSystem.logout();
        getAllSendMsgIds().clear();
        finishAllActivities(activity);
        onLoginExit(activity, startLoginActivity);
    }

    /** Tells the IM screens which screen to return to when they are the last one open. */
    protected void setXBIMJumpMainActivity(Class c) {
        IMSystem.setJumpMainActivity(c);
    }

    // ---------------------------------------------------------------- IMHost

    /** A sent message: it is kept among the ids awaiting receipts and watched for its receipt. */
    @Override
    public void onMessageSending(XMessage message) {
        if (!TextUtils.isEmpty(message.getId())) {
            getAllSendMsgIds().add(message.getId());
            receiptMessage(message.getId());
        }
    }

    /** Keeps the draft on the IM side (the chat's recent entry); apps add their own store. */
    @Override
    public void saveMessageDraft(String messageId, String draftContent) {
        XDB.getInstance().updateRecentChatDraft(messageId, draftContent);
    }

    @Override
    public abstract String getMessageDraft(String messageId);

    @Override
    public abstract void gotoResendSelectPeople(Activity activity, String resendFromChatId);

    @Override
    public abstract void gotoResendSelectOtherPeople(Activity activity, String resendFromChatId);

    // ---------------------------------------------------------------- hooks the app answers
    // (the account, navigation and settings hooks are AppBaseApplication's)

    public abstract boolean isMyServerLogined();

    public abstract boolean availableGroupMessage();

    public abstract boolean isNeedLoadGroupMsg();

    /** Starts watching a sent message for its receipt. */
    public abstract void receiptMessage(String messageId);

    public abstract void updateGroupMemberCount(String groupXbId, int count);

    public abstract int getGRoupMemberCount(String groupXbId);

    public abstract void gotoSelectGroupMember(Activity activity);

    public abstract void groupSendSelectGroupMember(Activity activity);

    public abstract void gotoSelectGroupMember(Activity activity, List<GroupChatMember> memberList);

    public abstract void gotoSelectGroupMember(Activity activity, GroupChatMember member);
}
