package com.evtario.appbase.event;

/**
 * The server switched video consultation on or off for this doctor.
 */
public class UpdateVideoChatEnabledEvent {

    private final boolean enabled;

    public UpdateVideoChatEnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
