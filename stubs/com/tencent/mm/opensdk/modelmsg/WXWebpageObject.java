// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no public registry serves
// here: a plain share service that keeps what the app shares instead of handing it to WeChat.
package com.tencent.mm.opensdk.modelmsg;

/** A web page to share, by URL. */
public class WXWebpageObject {

    public String webpageUrl;

    public WXWebpageObject(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
