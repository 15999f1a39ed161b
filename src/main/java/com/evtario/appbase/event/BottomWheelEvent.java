package com.evtario.appbase.event;

/**
 * The value picked in a BottomWheelMenu; type is the number the menu was opened with, so the
 * screen knows which field the value is for.
 */
public class BottomWheelEvent {

    private final int type;
    private final String value;

    public BottomWheelEvent(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
