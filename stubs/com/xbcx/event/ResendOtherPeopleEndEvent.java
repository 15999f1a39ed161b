// Stands in for com.xbcx.event.ResendOtherPeopleEndEvent of the xbcx IM SDK.
package com.xbcx.event;

/** Posted when a message was forwarded to people picked outside the recent chats. */
public class ResendOtherPeopleEndEvent {
}
