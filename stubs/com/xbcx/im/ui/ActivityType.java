// Stands in for com.xbcx.im.ui.ActivityType of the xbcx IM SDK: the kinds of chat screen and
// the entry that opens one.
package com.xbcx.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Chat kinds and the chat screen launcher. */
public final class ActivityType {

    /** One-to-one chat with an IM user id. */
    public static final int SINGLE_CHAT = 1;
    /** Group chat with a group id. */
    public static final int GROUP_CHAT = 2;

    private ActivityType() {
    }

    /** Opens the chat of the given kind with id (user or group), titled name. */
    public static void launchChatActivity(Activity activity, int activityType, String id, String name) {
        launchChatActivity(activity, activityType, id, name, null);
    }

    /** As above; extras are handed to the chat screen too. */
    public static void launchChatActivity(Activity activity, int activityType, String id, String name,
                                          Bundle extras) {
        Intent intent = new Intent(activity, ChatActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(ChatActivity.EXTRA_ID, id);
        intent.putExtra(ChatActivity.EXTRA_ACTIVITY_TYPE, activityType);
        intent.putExtra(ChatActivity.EXTRA_NAME, name);
        activity.startActivity(intent);
    }
}
