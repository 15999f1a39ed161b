// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no public registry serves
// here: a plain share service that keeps what the app shares instead of handing it to WeChat.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Creates IWXAPI handles; every accepted request is kept in a process-wide outbox. */
public class WXAPIFactory {

    private static final List<SendMessageToWX.Req> SENT = new ArrayList<SendMessageToWX.Req>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new LocalWXAPI(appId);
    }

    /** Requests accepted so far, oldest first. */
    public static List<SendMessageToWX.Req> getSentRequests() {
        synchronized (SENT) {
            return Collections.unmodifiableList(new ArrayList<SendMessageToWX.Req>(SENT));
        }
    }

    private static final class LocalWXAPI implements IWXAPI {
        private String mAppId;

        LocalWXAPI(String appId) {
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            mAppId = appId;
            return !TextUtils.isEmpty(appId);
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(SendMessageToWX.Req req) {
            // A request needs a registered app id and a message, as the real SDK checks.
            if (TextUtils.isEmpty(mAppId) || req == null || req.message == null) {
                return false;
            }
            synchronized (SENT) {
                SENT.add(req);
            }
            return true;
        }
    }
}
