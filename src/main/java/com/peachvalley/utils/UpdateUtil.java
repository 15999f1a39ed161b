/*
 * Checks the server for a newer build of the app and offers its download. In a developing
 * environment, a long press on the header view opens a dialog that points the app at another host.
 * checkUp sends the installed versionCode through doCheckVersion and compares the answer's
 * version_code with it. Every callback is gated by mCancelled and by whether the activity is
 * finishing, so cancel() should be called when the screen goes away. mDialog holds whichever
 * dialog was shown last, so cancel dismisses only that one.
 */
package com.peachvalley.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.b.R;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.SystemFunction;

/**
 * Asks the server for the newest app version and offers its download. In the developing
 * environment a long press on the given header view lets the user point the app at another
 * server; a changed server ends the session (OnEnvChooseListener.doLogout).
 */
public class UpdateUtil {

    /** Told when the user picked a server; doLogout when the session must end. */
    public interface OnEnvChooseListener {
        /**
         * Called after every confirmed non-empty host, even one equal to the current host.
         */
        void onEnvChoose();

        /**
         * Called only after onEnvChoose, and only when getHost() returns a different value than
         * before the dialog.
         */
        void doLogout();
    }

    private final Activity mActivity;
    private final View mHeaderView;
    private final OnEnvChooseListener mListener;
    private final EvtarioHttpRequestUtil mRequest;
    /**
     * Replaced by each new dialog without dismissing the one before it.
     */
    private AlertDialog mDialog;
    /**
     * Set by cancel and cleared by each checkUp, so a check started after cancel shows results
     * again.
     */
    private boolean mCancelled;

    public UpdateUtil(Activity activity, View headerView, OnEnvChooseListener listener) {
        mActivity = activity;
        mHeaderView = headerView;
        mListener = listener;
        mRequest = new EvtarioHttpRequestUtil(activity);
        // The host picker exists only with a header view in a developing environment; cancel
        // removes it again.
        if (mHeaderView != null && SystemFunction.isDevelopingEnv()) {
            mHeaderView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showEnvDialog();
                    // Returning true consumes the press, so no regular click follows it.
                    return true;
                }
            });
        }
    }

    /**
     * Checks for a newer version than the installed one.
     *
     * @param showLatest  tell the user when the installed version is the newest
     * @param showFailure tell the user when the check failed
     */
    public void checkUp(final boolean showLatest, final boolean showFailure) {
        // Cleared here so a check started after an earlier cancel() can still show its result.
        mCancelled = false;
        mRequest.doCheckVersion(SystemFunction.getAppId(), installedVersionCode(),
                new HttpRequestListener() {
                    @Override
                    public void onSuccess(String body) {
                        // The answer can arrive after the screen has closed or cancel() was
                        // called; then nothing is shown.
                        if (!isActive()) {
                            return;
                        }
                        JSONObject data = EvtarioHttpRequestUtil.parseDataObject(body);
                        // A missing data object counts as "no update". With installed version 12,
                        // a server version of 13 opens the dialog, while 12 shows the "latest"
                        // toast only if showLatest is set.
                        if (data != null && data.getIntValue("version_code") > installedVersionCode()) {
                            showUpdateDialog(data);
                        } else if (showLatest) {
                            Toast.makeText(mActivity, R.string.pv_update_latest, Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Returning true marks the failure as handled. With showFailure false, or once
                    // the screen is inactive, the failure stays silent; otherwise false is
                    // returned and the message is shown.
                    @Override
                    public boolean onFailure(int type, String msg) {
                        // unhandled failures are shown by the request layer
                        return !showFailure || !isActive();
                    }
                });
    }

    /** Stops showing anything: the screen is going away. */
    public void cancel() {
        mCancelled = true;
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        if (mHeaderView != null) {
            mHeaderView.setOnLongClickListener(null);
        }
    }

    private boolean isActive() {
        return !mCancelled && !mActivity.isFinishing();
    }

    private int installedVersionCode() {
        try {
            PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falling back to 0 makes any positive server version_code look newer.
            return 0;
        }
    }

    private void showUpdateDialog(JSONObject version) {
        final String url = EvtarioHttpRequestUtil.getFullAvatarUrl(version.getString("url"));
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.pv_update_title, version.getString("version_name")))
                .setMessage(version.getString("description"))
                .setPositiveButton(R.string.pv_update_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openDownload(url);
                    }
                })
                .setNegativeButton(R.string.pv_update_later, null)
                .create();
        mDialog.show();
    }

    private void openDownload(String url) {
        // With no download URL, the button does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // When no app can open the link, the URL itself is shown as a long toast.
            Toast.makeText(mActivity, url, Toast.LENGTH_LONG).show();
        }
    }

    private void showEnvDialog() {
        // Read before the dialog opens, so the comparison on OK detects whether the host actually
        // changed.
        final String oldHost = SystemFunction.getHost();
        final EditText input = new EditText(mActivity);
        input.setSingleLine(true);
        input.setText(oldHost);
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.pv_env_title)
                .setView(input)
                .setPositiveButton(R.string.pv_env_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String host = input.getText().toString().trim();
                        // Empty input closes the dialog with the host left unchanged.
                        if (TextUtils.isEmpty(host)) {
                            return;
                        }
                        System.setProperty(SystemFunction.HOST_PROPERTY, host);
                        if (mListener != null) {
                            mListener.onEnvChoose();
                            // getHost() is read again after the property is set, so re-entering
                            // the same host ends no session.
                            if (!TextUtils.equals(oldHost, SystemFunction.getHost())) {
                                mListener.doLogout();
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.pv_env_cancel, null)
                .create();
        mDialog.show();
    }
}
