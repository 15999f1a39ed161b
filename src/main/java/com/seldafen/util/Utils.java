package com.seldafen.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.seldafen.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/** Assorted helpers: file MD5, password rule, units, running tasks. */
public class Utils {

    private static final String TAG = "Utils";

    public static final int PASSWORD_MIN_LENGTH = 6;
    public static final int PASSWORD_MAX_LENGTH = 16;

    /** True when the file's MD5 (hex, any case) equals md5. */
    public static boolean checkFileMD5(File file, String md5) {
        if (file == null || !file.isFile() || TextUtils.isEmpty(md5)) {
            return false;
        }
        String fileMd5 = getFileMD5(file);
        return fileMd5 != null && fileMd5.equalsIgnoreCase(md5.trim());
    }

    /** Lower-case hex MD5 of the file, null when it cannot be read. */
    public static String getFileMD5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            Logger.e(TAG, "getFileMD5: " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }

    /**
     * Checks a new password typed twice: not empty, 6 to 16 characters, both the same. Shows the
     * reason as a toast and returns false when a check fails.
     */
    public static boolean checkPwd(Activity activity, String password, String passwordAgain) {
        int error = 0;
        if (TextUtils.isEmpty(password)) {
            error = R.string.seldafen_pwd_empty;
        } else if (password.length() < PASSWORD_MIN_LENGTH || password.length() > PASSWORD_MAX_LENGTH) {
            error = R.string.seldafen_pwd_length;
        } else if (!password.equals(passwordAgain)) {
            error = R.string.seldafen_pwd_not_same;
        }
        if (error != 0) {
            ToastUtil.getInstance(activity).makeText(error);
            return false;
        }
        return true;
    }

    /** Pixels to density-independent pixels. */
    public static float px2dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return density == 0 ? px : px / density;
    }

    /** The activity on top of the app's front task, or null when none runs. */
    @SuppressWarnings("deprecation")
    public static ComponentName getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        return tasks.get(0).topActivity;
    }

    /** True while a task of the given package holds at least one activity. */
    @SuppressWarnings("deprecation")
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            ComponentName base = task.baseActivity;
            ComponentName top = task.topActivity;
            if ((base != null && packageName.equals(base.getPackageName()))
                    || (top != null && packageName.equals(top.getPackageName()))) {
                return true;
            }
        }
        return false;
    }
}
