// Stands in for com.xbcx.event.MessageReceiptReceiveEvent of the xbcx IM SDK: the IM server's
// receipt for a sent message packet.
package com.xbcx.event;

/** Posted when the IM server confirms (or refuses) a message packet the app sent. */
public class MessageReceiptReceiveEvent {

    /** Packet id of the sent message; the SDK uses the message id as packet id. */
    public final String messagePacketId;

    /** True when the server accepted the message. */
    public final boolean isSendSuccessful;

    public MessageReceiptReceiveEvent(String messagePacketId, boolean isSendSuccessful) {
        this.messagePacketId = messagePacketId;
        this.isSendSuccessful = isSendSuccessful;
    }
}
