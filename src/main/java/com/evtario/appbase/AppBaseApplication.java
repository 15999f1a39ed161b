package com.evtario.appbase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Root of the app's Application chain (AppBaseApplication, then the IM library's IMApplication,
 * then the app's own). It keeps the running instance, the ids of sent IM messages still waiting
 * for their receipt, and asks the app, through the hooks below, for the account and for the
 * screens only the app knows. On create it applies the app's settings (setDebugConfig) and
 * readies the image loader.
 */
public abstract class AppBaseApplication extends Application {

    protected final String TAG = getClass().getSimpleName();

    private static AppBaseApplication sInstance;

    private final List<String> mAllSendMsgIds = Collections.synchronizedList(new ArrayList<String>());

    public static AppBaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        setDebugConfig();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    /**
     * Ids of the IM messages sent but not yet confirmed by a receipt; a receipt or a timeout
     * removes its id.
     */
    public List<String> getAllSendMsgIds() {
        return mAllSendMsgIds;
    }

    /** Applies the build's settings (app id, environment, share ids...). */
    public abstract void setDebugConfig();

    public abstract boolean isDebugBuild();

    /** The logged-in user's token, "" when logged out. */
    public abstract String getAppToken();

    /** The logged-in user's uid, "" when logged out. */
    public abstract String getCurrentUid();

    public abstract String getUserGuid();

    public abstract boolean hasLoggedIn();

    /** Clears the stored account of the current user. */
    public abstract void deleteAccount();

    /** Leaves the account: clears it, closes the activity and, when asked, opens the login. */
    protected abstract void onLoginExit(Activity currentActivity, boolean startLoginActivity);

    /** Starts the app again from its login. */
    public abstract void restartApplication();

    public abstract Class getAppLauncherClass();

    public abstract Class getMainActivityClass();

    public abstract Intent getMainActivityIntent();

    public abstract Intent createToMainActivityIntent();

    /** Opens the app's web page screen (from a non-activity context). */
    public abstract void gotoWebViewActivity(String title, String startUrl);

    public abstract void toWebViewActivity(String title, String url);

    public abstract void gotoDoctorHomePageActivity(Context context, String xbId);

    public abstract void gotoPatientDetailActivityByXbId(Context context, String xbId);

    public abstract void startPrescriptionActivity(Context context, Bundle bd);

    public abstract void startScheduleAppointmentDetailActivity(String appointmentId);

    public abstract void startCurrentAppointmentDetailActivity(String appointmentId);
}
