// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no public registry serves
// here: a plain share service that keeps what the app shares instead of handing it to WeChat.
package com.tencent.mm.opensdk.modelmsg;

/** Share request: a message and the place it goes (chat or moments). */
public class SendMessageToWX {

    public static class Req {
        /** Share into a chat. */
        public static final int WXSceneSession = 0;
        /** Share to moments. */
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
