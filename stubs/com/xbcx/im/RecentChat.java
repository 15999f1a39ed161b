// Stands in for com.xbcx.im.RecentChat of the xbcx IM SDK: one entry of the recent chats
// list, kept in the SDK's local store (XDB).
package com.xbcx.im;

/** A conversation the user took part in: who, what kind, the last text and any draft. */
public class RecentChat {

    private final String mId;
    private String mName;
    private int mActivityType;
    private String mContent;
    private long mTime;
    private String mDraft;

    /** id: the other party's IM id, or the group id. */
    public RecentChat(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /** ActivityType.SINGLE_CHAT (1) or ActivityType.GROUP_CHAT (2). */
    public int getActivityType() {
        return mActivityType;
    }

    public void setActivityType(int activityType) {
        mActivityType = activityType;
    }

    /** Text of the last message. */
    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public String getDraft() {
        return mDraft;
    }

    public void setDraft(String draft) {
        mDraft = draft;
    }
}
