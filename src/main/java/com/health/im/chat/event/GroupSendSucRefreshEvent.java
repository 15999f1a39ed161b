package com.health.im.chat.event;

/** Posted after a group send went out, so the screens that led to it close or refresh. */
public class GroupSendSucRefreshEvent {
}
