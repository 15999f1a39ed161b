package com.seldafen.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * App-wide settings (app id, environment, share id, video chat flag, server host) and a few
 * system helpers. The application sets the values once at start (DoctorApplication.setDebugConfig).
 */
public class SystemFunction {

    /** System property that names the server host, e.g. "http://127.0.0.1:8360/". */
    public static final String HOST_PROPERTY = "seldafen.host";
    public static final String DEFAULT_HOST = "http://127.0.0.1:8360/";

    /** System property that names the H5 patient channel (the hospital project folder). */
    public static final String H5_CHANNEL_PROPERTY = "seldafen.h5channel";
    public static final String DEFAULT_H5_CHANNEL = "xinxiang";

    /** Action of the in-app web screen (WebViewActivity), declared by its intent filter. */
    public static final String ACTION_WEB = "com.seldafen.b.action.WEB";

    private static int sAppId;
    private static boolean sDevelopingEnv;
    private static String sWeixinShareId = "";
    private static boolean sSupportVideoChat;

    public static void setAppId(int appId) {
        sAppId = appId;
    }

    public static int getAppId() {
        return sAppId;
    }

    public static void setDevelopingEnv(boolean developingEnv) {
        sDevelopingEnv = developingEnv;
    }

    public static boolean isDevelopingEnv() {
        return sDevelopingEnv;
    }

    public static void setWeixinShareId(String weixinShareId) {
        sWeixinShareId = weixinShareId == null ? "" : weixinShareId;
    }

    public static String getWeixinShareId() {
        return sWeixinShareId;
    }

    public static void setSupportVideoChat(boolean supportVideoChat) {
        sSupportVideoChat = supportVideoChat;
    }

    public static boolean isSupportVideoChat() {
        return sSupportVideoChat;
    }

    /**
     * Base URL of the server, read from the system property "seldafen.host" at each call.
     * It always ends with "/" because callers append paths without a separator.
     */
    public static String getHost() {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.trim().length() == 0) {
            host = DEFAULT_HOST;
        }
        host = host.trim();
        return host.endsWith("/") ? host : host + "/";
    }

    /** Channel that replaces the "xinxiang" placeholder in H5 paths. */
    public static String getH5PatientChannel() {
        String channel = System.getProperty(H5_CHANNEL_PROPERTY);
        return TextUtils.isEmpty(channel) ? DEFAULT_H5_CHANNEL : channel.trim();
    }

    private static String reportUrl(String page) {
        return getHost() + "app/html/project/" + getH5PatientChannel() + "/report/" + page;
    }

    /** H5 page of a laboratory inspection report (medical record type 3). */
    public static String getDoctorInspectDetailUrl() {
        return reportUrl("checkDetail.html");
    }

    /** H5 page of a test report (medical record type 4). */
    public static String getDoctorTestDetailUrl() {
        return reportUrl("testDetail.html");
    }

    /** H5 page of an examination report (medical record type 5). */
    public static String getDoctorExaminationDetailUrl() {
        return reportUrl("examDetail.html");
    }

    /** H5 page of a drug prescription (medical record type 8). */
    public static String getDoctordrugPrescriptionurl() {
        return reportUrl("prescriptionDetail.html");
    }

    /**
     * The app identifier stored under the given key: the application meta-data value when the
     * manifest declares one, otherwise the app id set at start.
     */
    public static String parseAppIdentifier(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                if (meta != null && meta.get(key) != null) {
                    return String.valueOf(meta.get(key));
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(e);
            }
        }
        return String.valueOf(sAppId);
    }

    /** Action that opens the app's web screen; the page URL goes in the "url" extra. */
    public static String launcherWebAction(Context context) {
        return ACTION_WEB;
    }

    /** Hides the soft keyboard shown for the activity's focused view. */
    public static void hideKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Height of the system status bar in pixels, 0 when unknown. */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** True when an activity of the given class name is in one of the app's running tasks. */
    @SuppressWarnings("deprecation")
    public static boolean isTargetActivityRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || className == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (matches(task.topActivity, className) || matches(task.baseActivity, className)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(ComponentName component, String className) {
        return component != null && className.equals(component.getClassName());
    }
}
