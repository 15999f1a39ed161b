package com.evtario.appbase.event;

import com.evtario.appbase.netease.NimNavigationItem;

/**
 * Asks the NetEase video module to open its call screen for the item.
 */
public class NimNavigationEvent {

    private final NimNavigationItem item;

    public NimNavigationEvent(NimNavigationItem item) {
        this.item = item;
    }

    public NimNavigationItem getItem() {
        return item;
    }
}
