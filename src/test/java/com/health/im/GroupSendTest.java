/*
 * Goes from My patients to the "Hypertension" group of 2 and opens the group send screen. It tries
 * an empty send, which only toasts, then a real text. It then checks that the store's
 * group_messages for D0001 hold that one message with two recipients.
 */
package com.health.im;

import static org.junit.Assert.assertEquals;


import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.myPatient.MyPatientActivity;
import com.health.doctor.myPatient.groupmember.GetPatientGroupMembersActivity;
import com.health.im.conversation.GroupSendActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import stubserver.StubServerRule;

/**
 * "Group message" on a patient group opens GroupSendActivity for its patients; an empty text only
 * prompts, a text is sent to every patient of the group on the server and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupSendTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aGroupMessageGoesToEveryPatientOfTheGroup() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "My patients");
        MyPatientActivity patients = app.waitFor(MyPatientActivity.class);
        // The row text is built from the same format resource, with the name and the count, so it
        // matches the displayed row.
        app.clickItem(patients.getWindow().getDecorView(),
                patients.getString(R.string.patient_group_name_count, "Hypertension", 2));
        final GetPatientGroupMembersActivity group = app.waitFor(GetPatientGroupMembersActivity.class);
        // The send button becomes enabled once the members have loaded, so tapping it earlier
        // would hit a disabled button.
        app.waitUntil("the members", () -> group.findViewById(R.id.patient_group_send_msg).isEnabled());
        app.click(group, R.id.patient_group_send_msg);

        GroupSendActivity send = app.waitFor(GroupSendActivity.class);
        app.clickText(send, send.getString(R.string.im_group_send_button));
        // The empty send is checked at once, with no wait, and nothing is sent.
        assertEquals(send.getString(R.string.im_group_send_empty), AppDriver.lastToast());

        app.type(send, R.id.im_group_send_input, "The clinic is closed on Friday.");
        app.clickText(send, send.getString(R.string.im_group_send_button));
        // Reaching the members screen again means the send screen closed after the text was sent.
        app.waitFor(GetPatientGroupMembersActivity.class);
        List<JSONObject> sent = messages();
        // Exactly one stored message shows that the empty attempt saved nothing.
        assertEquals(1, sent.size());
        assertEquals("The clinic is closed on Friday.", sent.get(0).getString("content"));
        // Two recipients, one for each patient of the group.
        assertEquals(2, sent.get(0).getJSONArray("recipients").size());
    }

    /**
     * Filters the store's group messages to D0001, under the store's monitor.
     */
    private List<JSONObject> messages() {
        synchronized (server.store()) {
            return server.store().where("group_messages", m -> "D0001".equals(m.getString("doctor_guid")));
        }
    }
}
