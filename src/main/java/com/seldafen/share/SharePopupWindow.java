/*
 * Builds a bottom popup whose two share buttons call share with a WeChat scene and whose cancel
 * button only closes it. share always closes the popup first, then stops early if there is no URL
 * or WeChat is missing. Otherwise it builds a webpage message from ShareData (URL, share title,
 * share description) and hands it to the WeChat API under one app id from SystemFunction.
 */
package com.seldafen.share;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.seldafen.R;
import com.seldafen.util.Logger;
import com.seldafen.util.SystemFunction;
import com.seldafen.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Bottom popup that shares a ShareData page to a WeChat chat or to moments, using the WeChat
 * app id set in SystemFunction.
 */
public class SharePopupWindow {

    private static final String TAG = "SharePopupWindow";

    private final Activity mActivity;
    private final ShareData mShareData;
    private final PopupWindow mPopupWindow;

    public SharePopupWindow(Activity activity, ShareData shareData) {
        mActivity = activity;
        mShareData = shareData;
        View content = LayoutInflater.from(activity).inflate(R.layout.seldafen_share_popup, null);
        // The last argument makes the popup focusable, so it takes touches and the back key. The
        // outside-touchable flag and the transparent background set next let a touch outside
        // dismiss it; older platform versions need a background for that.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        content.findViewById(R.id.seldafen_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SendMessageToWX.Req.WXSceneSession);
            }
        });
        content.findViewById(R.id.seldafen_share_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        content.findViewById(R.id.seldafen_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Shows the popup in the window of parent, e.g. at Gravity.BOTTOM. */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    /** Sends the page to the given WeChat scene and closes the popup. */
    private void share(int scene) {
        // Closing first means the popup is gone on every path, including each early return below.
        dismiss();
        if (mShareData == null || TextUtils.isEmpty(mShareData.getUrl())) {
            Logger.e(TAG, "nothing to share");
            return;
        }
        // The same app id is used to create the API and to register it; registering must come
        // before the install check and the send.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, SystemFunction.getWeixinShareId());
        api.registerApp(SystemFunction.getWeixinShareId());
        if (!api.isWXAppInstalled()) {
            ToastUtil.getInstance(mActivity).makeText(R.string.seldafen_share_not_installed);
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(mShareData.getUrl()));
        message.title = mShareData.getShareTitle();
        message.description = mShareData.getShareDescription();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix gives each request its own transaction string, which WeChat echoes
        // back in its response.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // A refused send is only logged; the user gets no message, and the popup is already
        // closed.
        if (!api.sendReq(req)) {
            Logger.e(TAG, "share request refused");
        }
    }
}
