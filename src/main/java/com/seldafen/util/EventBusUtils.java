/*
 * Hands events to the shared default EventBus; a null event is logged as a warning and dropped
 * instead.
 */
package com.seldafen.util;

import de.greenrobot.event.EventBus;

/** Posts events on the default EventBus. */
public class EventBusUtils {

    public static void postEventBus(Object event) {
        if (event == null) {
            Logger.w("EventBusUtils", "postEventBus: null event ignored");
            return;
        }
        EventBus.getDefault().post(event);
    }
}
