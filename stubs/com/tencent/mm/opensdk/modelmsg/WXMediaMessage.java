// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no public registry serves
// here: a plain share service that keeps what the app shares instead of handing it to WeChat.
package com.tencent.mm.opensdk.modelmsg;

/** Shared message: title, description and the shared object (a web page here). */
public class WXMediaMessage {

    public String title;
    public String description;
    public WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
