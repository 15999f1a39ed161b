package com.seldafen.util;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import com.seldafen.R;

/** Small UI helpers: default avatars, phone calls, app name, edit-text cursor. */
public class UiUtils {

    private static final String TAG = "UiUtils";

    public static int getDefaultAvatarForPatient() {
        return R.drawable.pro_default_160;
    }

    public static int getDefaultAvatarForDoctor() {
        return R.drawable.default_avatar;
    }

    /** Default avatar of the app's own user, a doctor. */
    public static int getUserDefaultAvatar(Application application) {
        return getDefaultAvatarForDoctor();
    }

    /** Moves the cursor behind the last character. */
    public static void moveCursorEndForEditText(EditText editText) {
        if (editText != null && editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Calls the number. Without the call permission or a phone app it opens the dialer with the
     * number instead; without a dialer it shows a toast.
     */
    public static void emitCalling(Activity activity, String number) {
        if (activity == null || TextUtils.isEmpty(number)) {
            return;
        }
        Uri uri = Uri.parse("tel:" + number.trim());
        try {
            activity.startActivity(new Intent(Intent.ACTION_CALL, uri));
        } catch (SecurityException | ActivityNotFoundException e) {
            Logger.w(TAG, "emitCalling: call not allowed, opening the dialer: " + e.getMessage());
            try {
                activity.startActivity(new Intent(Intent.ACTION_DIAL, uri));
            } catch (ActivityNotFoundException e2) {
                ToastUtil.getInstance(activity).makeText(R.string.seldafen_call_failed);
            }
        }
    }

    /** The application's label. */
    public static CharSequence getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info);
    }
}
