// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no public registry serves
// here: a plain share service that keeps what the app shares instead of handing it to WeChat.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/** Handle on the WeChat app, as created by WXAPIFactory. */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Hands a share request over; true when it was accepted. */
    boolean sendReq(SendMessageToWX.Req req);
}
