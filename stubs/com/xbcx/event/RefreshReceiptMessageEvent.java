// Stands in for com.xbcx.event.RefreshReceiptMessageEvent of the xbcx IM SDK.
package com.xbcx.event;

/** Posted after a sent message was marked delivered or failed from its receipt. */
public class RefreshReceiptMessageEvent {

    private final String mMessageId;
    private final boolean mSendSuccessful;

    public RefreshReceiptMessageEvent(String messageId, boolean sendSuccessful) {
        mMessageId = messageId;
        mSendSuccessful = sendSuccessful;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public boolean isSendSuccessful() {
        return mSendSuccessful;
    }
}
