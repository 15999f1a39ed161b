package com.evtario.appbase.event;

/**
 * A group chat's member count changed; its chat title shows the new count.
 */
public class RefreshGroupTitleCountEvent {

    private final String groupXbId;
    private final int count;

    public RefreshGroupTitleCountEvent(String groupXbId, int count) {
        this.groupXbId = groupXbId;
        this.count = count;
    }

    public String getGroupXbId() {
        return groupXbId;
    }

    public int getCount() {
        return count;
    }
}
