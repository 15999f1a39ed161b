package com.seldafen.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.seldafen.R;

/**
 * Short toasts and prompt dialogs. A new toast replaces the one still showing.
 */
public class ToastUtil {

    private static Toast sLastToast;

    private final Context mContext;

    private ToastUtil(Context context) {
        mContext = context;
    }

    /** Helper bound to the given context; an activity context also allows prompt dialogs. */
    public static ToastUtil getInstance(Context context) {
        return new ToastUtil(context);
    }

    public void makeText(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (sLastToast != null) {
            sLastToast.cancel();
        }
        sLastToast = Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        sLastToast.show();
    }

    public void makeText(int resId) {
        makeText(mContext.getString(resId));
    }

    /** Shows the server's message, or a generic one when it sent none. */
    public void promptServerError(String msg) {
        makeText(TextUtils.isEmpty(msg) ? mContext.getString(R.string.seldafen_prompt_server_error) : msg);
    }

    public void promptEmptyAccount() {
        makeText(R.string.seldafen_prompt_empty_account);
    }

    public void promptEmptyPassword() {
        makeText(R.string.seldafen_prompt_empty_password);
    }

    public void promptInvalidAccount() {
        makeText(R.string.seldafen_prompt_invalid_account);
    }

    public void showPromptDialog(int resId) {
        showPromptDialog(mContext.getString(resId));
    }

    /** A dialog with the message and one OK button; falls back to a toast without an activity. */
    public void showPromptDialog(String msg) {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            new AlertDialog.Builder(mContext)
                    .setMessage(msg)
                    .setPositiveButton(R.string.seldafen_dialog_ok, null)
                    .show();
        } else {
            makeText(msg);
        }
    }
}
