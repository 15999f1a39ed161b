/*
 * Drives push handling end to end under Robolectric: each case builds a PushMessage, hands it to
 * PushMsgService through startService, and then checks the screen the app reaches. The push helper
 * fills the payload's type, params and talk id, and picks a title from the type. tapNotification
 * finds a posted notification by that title and fires its content intent. Notifications pile up in
 * the shadow NotificationManager during a test, so waits count them (1, then 2) rather than look
 * for a single one.
 */
package com.health.doctor.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.health.doctor.AppDriver;
import com.health.doctor.WebViewActivity;
import com.health.doctor.conversation.ConversationListActivity;
import com.health.doctor.main.MainActivity;
import com.health.doctor.videodiagnosis.v.VideoDiagnosisActivity;
import com.seldafen.b.R;
import com.seldafen.messagecenter.bean.PushMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;
import java.util.List;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes while signed in: an IM message (500) opens the messages tab at once; a comment (501) and
 * a video room (9) post a notification whose tap opens the talk's page and the video visits.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushMessageTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void eachPushTypeLeadsToItsScreen() throws Exception {
        // Keeps the signed-in main screen so the IM push can be shown to open a different
        // MainActivity instance.
        MainActivity main = app.login();
        // the device lists the app's task, as it does while the app runs
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Both ends of the faked task point at MainActivity, and it is the only task in the list.
        task.baseActivity = new ComponentName(app.app(), MainActivity.class);
        task.topActivity = task.baseActivity;
        shadowOf((ActivityManager) app.app().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));

        // Type 500 posts no notification here, which is why the comment's notification below is
        // count 1. The wait passes only once a new MainActivity is on top with the conversation
        // list as its current tab.
        push(500, null, null);
        app.waitUntil("a new main screen on the messages tab", () -> app.top() != main && app.top() instanceof MainActivity
                && ((MainActivity) app.top()).getCurrentTabActivity() instanceof ConversationListActivity);

        // The expected address is the talk page with roleType=DOCTOR and the talk id appended as
        // query parameters, e.g. "?roleType=DOCTOR&talkId=T0001".
        String talkPage = System.getProperty("seldafen.host") + "h5/doctortalk.html";
        push(501, talkPage, "T0001");
        tapNotification(1, "New comment");
        WebViewActivity talk = app.waitFor(WebViewActivity.class);
        assertEquals(talkPage + "?roleType=DOCTOR&talkId=T0001",
                AppDriver.loadedUrl(talk));

        // The comment's notification stays posted, so the video push makes the count 2, and the
        // title picks the video one out of the two.
        push(9, null, null);
        tapNotification(2, "Video visit");
        app.waitFor(VideoDiagnosisActivity.class);
    }

    @Test
    public void anEarlierCommentNotificationOpensItsOwnTalk() throws Exception {
        app.login();
        String talkPage = System.getProperty("seldafen.host") + "h5/doctortalk.html";
        NotificationManager manager = (NotificationManager) app.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification is captured before the second comment push arrives, so its own
        // content intent can be fired afterwards.
        push(501, talkPage, "T0001");
        app.waitUntil("notification 1", () -> shadowOf(manager).size() == 1);
        Notification first = shadowOf(manager).getAllNotifications().get(0);
        push(501, talkPage, "T0002");
        app.waitUntil("notification 2", () -> shadowOf(manager).size() == 2);

        // Firing the older intent must open talk T0001, not T0002 from the latest push; the two
        // notifications therefore need distinct intents carrying their own talk ids.
        first.contentIntent.send();
        app.step();
        assertEquals(talkPage + "?roleType=DOCTOR&talkId=T0001",
                AppDriver.loadedUrl(app.waitFor(WebViewActivity.class)));
    }

    /**
     * Builds the minimal payload: information carries type, params and talk id, and aps carries
     * title and alert. Titles map 501 to "New comment", 9 to "Video visit" and anything else, such
     * as 500, to "New message"; tapNotification finds notifications by these titles. The message
     * travels as the push_message extra of the service intent.
     */
    private void push(int type, String params, String talkId) {
        PushMessage message = new PushMessage();
        message.setInformation(new PushMessage.Information());
        message.getInformation().setType(type);
        message.getInformation().setParams(params);
        message.getInformation().setTalkId(talkId);
        message.setAps(new PushMessage.Aps());
        message.getAps().setTitle(type == 501 ? "New comment" : type == 9 ? "Video visit" : "New message");
        message.getAps().setAlert("Tap to open");
        app.app().startService(new Intent(app.app(), PushMsgService.class).putExtra("push_message", message));
        app.step();
    }

    /** Waits for the count-th notification, checks its title and taps it. */
    private void tapNotification(int count, String title) throws Exception {
        NotificationManager manager = (NotificationManager) app.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for exactly count notifications, not at least count.
        app.waitUntil("notification " + count, () -> shadowOf(manager).size() == count);
        Notification latest = null;
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Keeps the last notification whose title matches; if none matches, latest stays null and
        // the send below throws a NullPointerException.
        for (Notification n : all) {
            if (title.equals(shadowOf(n).getContentTitle().toString())) {
                latest = n;
            }
        }
        // Sending the content intent acts as the user's tap on the notification.
        latest.contentIntent.send();
        app.step();
    }
}
