/*
 * Drives the receipt time-out from start to finish on Robolectric's paused main looper. One
 * message is sent before IM login details exist and one after them. The receipt service is then
 * started, and the fake clock is moved to just before the limit and then past it. The test object
 * listens on EventBus only from service start through the last clock step, so only chat reloads
 * raised in that window are counted. The closing checks cover both messages' stored states, the
 * emptied sent-id set and the emptied message-time table.
 */
package com.health.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.xbcxim_demo.app.DemoApplication;
import com.health.doctor.AppDriver;
import com.health.doctor.DoctorApplication;
import com.health.doctor.MessageReceiptService;
import com.health.doctor.db.MessageTimeDB;
import com.xbcx.event.NotifyChatActivityEvent;
import com.xbcx.im.IMSystem;
import com.xbcx.im.XMessage;
import com.xbcx.im.db.XDB;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Sent messages wait two minutes for their receipt (DoctorApplication.receiptMessage,
 * MessageReceiptUtil, MessageReceiptService): one sent without an IM session is then marked
 * failed and the chat told to reload; one whose receipt came stays delivered.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MessageReceiptTimeoutTest {

    @Rule
    public final AppDriver app = new AppDriver();

    private final List<Object> mChatReloads = new ArrayList<Object>();

    /**
     * While this object is registered, greenrobot EventBus delivers NotifyChatActivityEvent here
     * by the onEvent method name, and each delivery counts as one chat reload.
     */
    public void onEvent(NotifyChatActivityEvent event) {
        mChatReloads.add(event);
    }

    @Test
    public void aMessageWithoutReceiptFailsAfterTwoMinutes() throws Exception {
        DoctorApplication application = (DoctorApplication) app.app();
        XMessage lost = IMSystem.sendTextMessage("xb_p0001", 1, "Zhang Wei", "hello");
        DemoApplication.regesterIMloginInfo("xb_d0001", "xbpw_d0001");
        DemoApplication.getInstance().initXBIMConfig();
        XMessage confirmed = IMSystem.sendTextMessage("xb_p0001", 1, "Zhang Wei", "are you there");
        // Runs the posted work so the second send can finish, after which exactly one sent id
        // should be tracked by the application.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(XDB.getInstance().queryMessage(confirmed.getId()).isSendSuccess());
        assertEquals(1, application.getAllSendMsgIds().size());

        // Registering here and not earlier keeps any reload raised by the sends above out of the
        // count.
        EventBus.getDefault().register(this);
        try {
            Robolectric.buildService(MessageReceiptService.class).create();
            // Waits at most 200 rounds of 10 ms (about 2 s) until the main looper reports a
            // scheduled task, so the clock steps below act on the service's timer and not on an
            // empty queue.
            for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero(); i++) {
                Thread.sleep(10);
            }
            // 119 s is one second short of two minutes, so the message sent without a session must
            // still be in the sending state.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
            assertTrue(XDB.getInstance().queryMessage(lost.getId()).isSending());

            // Two more seconds bring the total to 121 s, past the two-minute limit, so the
            // time-out should fire during this step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } finally {
            // Unregistering in finally stops a failed assertion from leaving this test subscribed
            // to the shared default bus.
            EventBus.getDefault().unregister(this);
        }
        assertTrue(XDB.getInstance().queryMessage(lost.getId()).isSendFail());
        assertTrue(XDB.getInstance().queryMessage(confirmed.getId()).isSendSuccess());
        assertEquals(1, mChatReloads.size());
        assertTrue(application.getAllSendMsgIds().isEmpty());
        assertTrue(!MessageTimeDB.getInstance(application).hasData());
    }
}
