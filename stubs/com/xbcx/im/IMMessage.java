// Stands in for com.xbcx.im.IMMessage of the xbcx IM SDK: the message type of one-to-one and
// group chats.
package com.xbcx.im;

/** A chat message; new IMMessage(id) also rebuilds a stored message from its id alone. */
public class IMMessage extends XMessage {

    public IMMessage(String id) {
        super(id);
    }
}
