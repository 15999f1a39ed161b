/*
 * Exercises the group-send people picker, opened through DoctorApplication, against the stub
 * server. The first test presses Next with nobody picked and expects only a toast. It then picks
 * one person on the first page and one on the patient tab, sends a text and reads the stored
 * message back from the server's store. The second test moves every other doctor to another
 * hospital and waits for the picker's loading text to disappear, so that an empty colleague result
 * still ends the loading.
 */
package com.health.doctor.SelectGroupMember;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.DoctorApplication;
import com.health.doctor.main.MainActivity;
import com.health.im.conversation.GroupSendActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/**
 * A group message from the people picker the IM SDK opens: "Next" without anyone picked only
 * prompts; a colleague and a patient picked get the text on the server, and the picker closes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupSendPickerTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aColleagueAndAPatientPickedGetTheMessage() {
        MainActivity main = app.login();
        ((DoctorApplication) app.app()).groupSendSelectGroupMember(main);
        SelectGroupSelectActivity picker = app.waitFor(SelectGroupSelectActivity.class);
        // With nobody picked the button's text is the bare label; once people are picked the count
        // is appended, as in "(2)" below.
        app.clickText(picker, picker.getString(R.string.next));
        assertEquals(picker.getString(R.string.label_select_null_tips), AppDriver.lastToast());

        // Picked before switching tabs, so on the picker's first page; the recipients checked
        // below list him as doctor D0003.
        app.clickItem(picker.getWindow().getDecorView(), "Zhao Lei");
        app.clickText(picker, picker.getString(R.string.tab_label_patient));
        app.clickItem(picker.getWindow().getDecorView(), "Li Na");
        app.clickText(picker, picker.getString(R.string.next) + "(2)");

        GroupSendActivity send = app.waitFor(GroupSendActivity.class);
        app.type(send, R.id.im_group_send_input, "Ward round moves to 9 tomorrow.");
        app.clickText(send, send.getString(R.string.im_group_send_button));
        // Returning to MainActivity marks the send as done before the store is read.
        app.waitFor(MainActivity.class);
        List<JSONObject> sent;
        // The read holds the store's monitor so it cannot interleave with updates the stub server
        // makes to the same store.
        synchronized (server.store()) {
            sent = server.store().where("group_messages", m -> "D0001".equals(m.getString("doctor_guid")));
        }
        assertEquals(1, sent.size());
        assertEquals("Ward round moves to 9 tomorrow.", sent.get(0).getString("content"));
        // Compared as an exact JSON string, so both the recipients' order (colleague first, then
        // patient) and each object's key order must match.
        assertEquals("[{\"id\":\"D0003\",\"role\":\"DOCTOR\"},{\"id\":\"P0002\",\"role\":\"PATIENT\"}]",
                sent.get(0).getJSONArray("recipients").toJSONString());
    }

    @Test
    public void theOnlyDoctorOfAHospitalSeesTheColleaguePageLoad() {
        MainActivity main = app.login();
        synchronized (server.store()) {
            // Every doctor except D0001 is moved to H0002, which leaves D0001 with no colleague at
            // his hospital.
            for (JSONObject doctor : server.store().where("doctors", d -> !"D0001".equals(d.getString("guid")))) {
                doctor.put("hospital_guid", "H0002");
            }
        }
        ((DoctorApplication) app.app()).groupSendSelectGroupMember(main);
        SelectGroupSelectActivity picker = app.waitFor(SelectGroupSelectActivity.class);
        // Passes once no view shows the loading text, i.e. the colleague page finished even though
        // it had no one to list.
        app.waitUntil("the colleagues", () -> AppDriver.viewsWithText(picker.getWindow().getDecorView(),
                picker.getString(R.string.loading)).isEmpty());
    }
}
