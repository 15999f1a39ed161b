/*
 * Builds a share menu from the appbase_share_popup_window layout and wires its five buttons to
 * actions on one ShareConfigModel. Each action first closes the menu, then builds its target from
 * the model: an ACTION_SEND text intent for the WECHAT_PACKAGE app or the chooser, an smsto:
 * intent for SMS, or a clipboard entry for copy. start launches an intent only when some activity
 * resolves it, and a failed launch shows a toast instead. The caller shows the menu with
 * showAtLocation.
 */
package com.evtario.appbase.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.seldafen.b.R;
import com.seldafen.util.ToastUtil;

/**
 * The share menu that slides up from the bottom: send the share to WeChat, by SMS, copy its
 * link, or pick any other app; Cancel closes it.
 */
public class SharePopupWindow {

    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Activity mActivity;
    private final ShareConfigModel mModel;
    private final PopupWindow mPopupWindow;

    public SharePopupWindow(Activity activity, ShareConfigModel model) {
        mActivity = activity;
        // A null model becomes an empty one, so every action below can call its getters without
        // null checks; toShareText then gives an empty string.
        mModel = model == null ? new ShareConfigModel() : model;
        View content = LayoutInflater.from(activity).inflate(R.layout.appbase_share_popup_window, null);
        // The last argument makes the window focusable, so it takes key events such as back.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The fully transparent background and setOutsideTouchable(true) together let a touch
        // outside the menu close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);

        content.findViewById(R.id.appbase_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat();
            }
        });
        content.findViewById(R.id.appbase_share_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBySms();
            }
        });
        content.findViewById(R.id.appbase_share_copy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyLink();
            }
        });
        content.findViewById(R.id.appbase_share_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToOtherApp();
            }
        });
        content.findViewById(R.id.appbase_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Shows the menu in the window of parent, e.g. at Gravity.BOTTOM. */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public View getContentView() {
        return mPopupWindow.getContentView();
    }

    public ShareConfigModel getShareConfigModel() {
        return mModel;
    }

    private Intent buildSendIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // EXTRA_SUBJECT is added only when there is a title, while EXTRA_TEXT always carries the
        // joined share text; e.g. title "Card", empty content and url "u" give "Card\nu".
        if (!TextUtils.isEmpty(mModel.getTitle())) {
            intent.putExtra(Intent.EXTRA_SUBJECT, mModel.getTitle());
        }
        intent.putExtra(Intent.EXTRA_TEXT, mModel.toShareText());
        return intent;
    }

    void shareToWeChat() {
        // Closing the menu first means it is gone whether or not the launch succeeds.
        dismiss();
        Intent intent = buildSendIntent();
        // setPackage restricts the send to that one app; if the app is not installed, start finds
        // no activity and the missing-app toast is shown.
        intent.setPackage(WECHAT_PACKAGE);
        if (!start(intent)) {
            ToastUtil.getInstance(mActivity).makeText(mActivity.getString(R.string.appbase_share_wechat_missing));
        }
    }

    void shareBySms() {
        dismiss();
        // The smsto: URI carries no number, so the user picks the recipient; the text goes in the
        // sms_body extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", mModel.toShareText());
        if (!start(intent)) {
            ToastUtil.getInstance(mActivity).makeText(mActivity.getString(R.string.appbase_share_no_app));
        }
    }

    void copyLink() {
        dismiss();
        // The link alone is copied when the model has one; otherwise the whole share text is
        // copied, and that text may be empty.
        String text = TextUtils.isEmpty(mModel.getUrl()) ? mModel.toShareText() : mModel.getUrl();
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null; then nothing is copied and no toast appears.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(mModel.getTitle(), text));
            ToastUtil.getInstance(mActivity).makeText(mActivity.getString(R.string.appbase_share_link_copied));
        }
    }

    void shareToOtherApp() {
        dismiss();
        // The chooser makes the system list the matching apps every time, even if the user has set
        // a default app for this kind of intent.
        Intent chooser = Intent.createChooser(buildSendIntent(), mActivity.getString(R.string.appbase_share_chooser_title));
        if (!start(chooser)) {
            ToastUtil.getInstance(mActivity).makeText(mActivity.getString(R.string.appbase_share_no_app));
        }
    }

    private boolean start(Intent intent) {
        // Resolving first turns a missing app into false instead of an exception; the catch below
        // still maps an ActivityNotFoundException from startActivity to false.
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            return false;
        }
        try {
            mActivity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
