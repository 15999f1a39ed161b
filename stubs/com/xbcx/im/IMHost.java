// Part of the xbcx IM SDK stand-in: what the SDK's chat screens ask of the application that
// embeds them (the app's Application implements it and hands itself to IMSystem.init).
package com.xbcx.im;

import android.app.Activity;

/** Callbacks from the IM screens into the embedding application. */
public interface IMHost {

    /** A message was just sent and waits for its receipt. */
    void onMessageSending(XMessage message);

    /** The draft kept for a chat, or "" when there is none. */
    String getMessageDraft(String chatId);

    /** Keeps the unsent text of a chat; an empty draft removes it. */
    void saveMessageDraft(String chatId, String draft);

    /** Opens the list of recent chats to forward a message to. */
    void gotoResendSelectPeople(Activity activity, String resendFromChatId);

    /** Opens the people picker to forward a message to people outside the recent chats. */
    void gotoResendSelectOtherPeople(Activity activity, String resendFromChatId);
}
