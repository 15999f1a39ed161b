// Stands in for com.xbcx.im.XMessage of the xbcx IM SDK: one chat message, kept in the SDK's
// local SQLite store (XDB) in place of the IM server.
package com.xbcx.im;

import com.xbcx.im.db.XDB;

/** One chat message and its send state. */
public class XMessage {

    /** Sent, waiting for the server's receipt. */
    public static final int SEND_STATE_SENDING = 0;
    /** The server confirmed it. */
    public static final int SEND_STATE_SUCCESS = 1;
    /** No receipt came, or the server refused it. */
    public static final int SEND_STATE_FAIL = 2;

    private final String mId;
    private String mChatId;
    private int mChatType;
    private boolean mFromSelf;
    private String mUserId;
    private String mUserName;
    private String mContent;
    private long mSendTime;
    private int mSendState = SEND_STATE_SENDING;
    private boolean mStoraged;

    public XMessage(String id) {
        mId = id;
    }

    /** The message's unique id in the store; also its receipt packet id. */
    public String getId() {
        return mId;
    }

    /** The other party's IM id (single chat) or the group id (group chat). */
    public String getChatId() {
        return mChatId;
    }

    public void setChatId(String chatId) {
        mChatId = chatId;
    }

    /** ActivityType.SINGLE_CHAT or ActivityType.GROUP_CHAT. */
    public int getChatType() {
        return mChatType;
    }

    public void setChatType(int chatType) {
        mChatType = chatType;
    }

    public boolean isFromSelf() {
        return mFromSelf;
    }

    public void setFromSelf(boolean fromSelf) {
        mFromSelf = fromSelf;
    }

    /** IM id of the sender. */
    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    /** The text of the message. */
    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public long getSendTime() {
        return mSendTime;
    }

    public void setSendTime(long sendTime) {
        mSendTime = sendTime;
    }

    public int getSendState() {
        return mSendState;
    }

    public void setSendState(int sendState) {
        mSendState = sendState;
    }

    /** Records the receipt: true marks the message delivered, false failed. */
    public void setSendSuccess(boolean success) {
        mSendState = success ? SEND_STATE_SUCCESS : SEND_STATE_FAIL;
    }

    public boolean isSending() {
        return mSendState == SEND_STATE_SENDING;
    }

    public boolean isSendSuccess() {
        return mSendState == SEND_STATE_SUCCESS;
    }

    public boolean isSendFail() {
        return mSendState == SEND_STATE_FAIL;
    }

    /** Marks the message as already stored, so updateDB only writes its send state. */
    public void setStoraged() {
        mStoraged = true;
    }

    public boolean isStoraged() {
        return mStoraged;
    }

    /**
     * Saves the message: a stored message gets its send state written (a delivered message is
     * never turned into a failed one), a new one is inserted whole and becomes stored.
     */
    public void updateDB() {
        XDB db = XDB.getInstance();
        if (mStoraged) {
            db.updateMessageSendState(mId, mSendState);
        } else {
            db.insertMessage(this);
            mStoraged = true;
        }
    }
}
