// Stands in for com.xbcx.event.NotifyChatActivityEvent of the xbcx IM SDK.
package com.xbcx.event;

/** Asks an open chat screen to reload its messages (for example after send states changed). */
public class NotifyChatActivityEvent {
}
