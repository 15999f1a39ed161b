package com.evtario.appbase.event;

import com.evtario.appbase.bean.InfoListEntity;

import java.util.List;

/**
 * New feed entries for the home page feed card.
 */
public class RefreshFeedEvent {

    private final List<InfoListEntity> feedListEntities;

    public RefreshFeedEvent(List<InfoListEntity> feedListEntities) {
        this.feedListEntities = feedListEntities;
    }

    public List<InfoListEntity> getFeedListEntities() {
        return feedListEntities;
    }
}
