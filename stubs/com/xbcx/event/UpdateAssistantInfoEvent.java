// Stands in for com.xbcx.event.UpdateAssistantInfoEvent of the xbcx IM SDK.
package com.xbcx.event;

/** Posted when the stored assistant (name, avatar, IM id) changed, so screens showing it redraw. */
public class UpdateAssistantInfoEvent {
}
