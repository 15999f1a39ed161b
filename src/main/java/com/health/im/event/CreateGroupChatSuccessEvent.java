package com.health.im.event;

/** Posted when a single chat was turned into a new group chat, so the old chat screens close. */
public class CreateGroupChatSuccessEvent {
}
