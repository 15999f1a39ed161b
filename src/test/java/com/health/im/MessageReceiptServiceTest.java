package com.health.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evtario.appbase.AppBaseApplication;
import com.health.doctor.MessageReceiptService;
import com.health.doctor.MessageReceiptUtil;
import com.health.doctor.db.MessageTimeDB;
import com.xbcx.event.NotifyChatActivityEvent;
import com.xbcx.im.IMSystem;
import com.xbcx.im.XMessage;
import com.xbcx.im.db.XDB;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Sent messages wait two minutes for their receipt (MessageReceiptUtil, MessageReceiptService):
 * the unconfirmed one is then marked failed and the chat told to reload, the confirmed one stays
 * delivered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ImTestApplication.class)
public class MessageReceiptServiceTest {

    private final List<Object> mChatReloads = new ArrayList<Object>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        ImTestSupport.resetDatabases();
        app = RuntimeEnvironment.getApplication();
        IMSystem.init(app, null);
        IMSystem.logout();
        MessageReceiptUtil.getInstance().clearMessageTime(app);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(NotifyChatActivityEvent event) {
        mChatReloads.add(event);
    }

    @Test
    public void unconfirmedMessageFailsAfterTwoMinutes() throws Exception {
        XMessage lost = IMSystem.sendTextMessage("patient-1", 1, "Patient", "hello");
        XMessage confirmed = IMSystem.sendTextMessage("patient-1", 1, "Patient", "are you there");
        for (XMessage m : new XMessage[]{lost, confirmed}) {
            // What IMApplication.onMessageSending and DoctorApplication.receiptMessage do.
            AppBaseApplication.getInstance().getAllSendMsgIds().add(m.getId());
            MessageReceiptUtil.getInstance().addMessageToMonitor(m.getId(), app);
        }
        // The receipt of the second arrives (DoctorApplication.onEventMainThread).
        IMSystem.mAllReceiptMessagePacketMap.remove(confirmed.getId());
        confirmed.setSendSuccess(true);
        confirmed.updateDB();

        Robolectric.buildService(MessageReceiptService.class).create();
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertTrue(XDB.getInstance().queryMessage(lost.getId()).isSending());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(XDB.getInstance().queryMessage(lost.getId()).isSendFail());
        assertTrue(XDB.getInstance().queryMessage(confirmed.getId()).isSendSuccess());
        assertEquals(1, mChatReloads.size());
        assertFalse(AppBaseApplication.getInstance().getAllSendMsgIds().contains(lost.getId()));
        assertFalse(MessageTimeDB.getInstance(app).hasData());
    }
}
