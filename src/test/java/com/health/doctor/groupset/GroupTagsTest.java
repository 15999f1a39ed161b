/*
 * The first test replaces the server's group-list route with one that waits on a latch. It starts
 * the group screen with the two groups the patient is in and types one of those names while the
 * list is still held back. Releasing the latch lets the two toggles arrive; tapping the typed tag
 * twice removes it, and the toggle of that same group must be the one unticked. The second test
 * opens the screen from the patient's page and removes a tapped tag with a delete key in the empty
 * input box.
 */
package com.health.doctor.groupset;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.IntentUtils;
import com.health.doctor.bean.GroupInfo;
import com.health.doctor.main.MainActivity;
import com.health.doctor.paientdetail.PatientDetailActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServerRule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A group name typed before the doctor's groups arrive becomes that group's tag once they do;
 * removing the tag then unticks that group, not another one. A tapped tag goes with one backspace
 * in the empty box.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupTagsTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void removingATypedGroupUnticksThatGroup() {
        MainActivity main = app.login();
        CountDownLatch groupsHeld = new CountDownLatch(1);
        // The handler waits on the latch before answering, so the list is held until the test
        // counts it down; after 10 seconds it answers anyway.
        server.server().route("api/group/getGroupArray", call -> {
            try {
                groupsHeld.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and still answers with the list.
                Thread.currentThread().interrupt();
            }
            JSONArray list = new JSONArray();
            list.add(group("1", "Asthma"));
            // The answer puts Asthma first and Diabetes second; the child indices checked at the
            // end rely on that order.
            list.add(group("4", "Diabetes"));
            JSONObject data = new JSONObject();
            data.put("list", list);
            return data;
        });
        // what the patient detail screen hands on for a patient in both groups
        ArrayList<GroupInfo> groups = new ArrayList<>();
        groups.add(info("1", "Asthma"));
        groups.add(info("4", "Diabetes"));
        Intent intent = new Intent(main, GroupSetActivity.class);
        // The extras hand the screen both of the patient's current groups as a list of GroupInfo,
        // with the patient id under its own key.
        intent.putExtra("group_array", groups);
        intent.putExtra("patient_id", "P0001");
        main.startActivity(intent);
        GroupSetActivity screen = app.waitFor(GroupSetActivity.class);

        // The name is typed and added before the latch opens, so the tag exists before any toggle
        // does.
        app.type(screen, R.id.add_edit, "Diabetes");
        app.click(screen, R.id.addtag_layout);
        // Only now may the server answer with the doctor's groups.
        groupsHeld.countDown();
        ViewGroup toggles = (ViewGroup) screen.findViewById(R.id.tag_layout);
        app.waitUntil("the doctor's groups", () -> toggles.getChildCount() == 2);

        // a first tap marks the tag, a second removes it
        View chips = screen.findViewById(R.id.addtag_layout);
        app.click(AppDriver.viewsWithText(chips, "Diabetes").get(0));
        // After the first tap the tag's text gains an x, so the second tap finds it by that text.
        app.click(AppDriver.viewsWithText(chips, "Diabetesx").get(0));

        View asthma = toggles.getChildAt(0);
        View diabetes = toggles.getChildAt(1);
        // Asthma stays ticked; only Diabetes, the group the removed tag named, is unticked.
        assertTrue(asthma.isActivated());
        assertFalse(diabetes.isActivated());
    }

    @Test
    public void backspaceRemovesATappedTag() {
        MainActivity main = app.login();
        IntentUtils.gotoPatientDetailActivity(main, "P0001");
        PatientDetailActivity detail = app.waitFor(PatientDetailActivity.class);
        app.waitUntil("his groups", () -> "Hypertension".equals(AppDriver.text(detail, R.id.group_set_value)));
        app.clickText(detail, "Hypertension");
        GroupSetActivity screen = app.waitFor(GroupSetActivity.class);
        ViewGroup toggles = (ViewGroup) screen.findViewById(R.id.tag_layout);
        app.waitUntil("the doctor's groups", () -> toggles.getChildCount() == 2);

        // a tap marks the tag, then backspace in the empty box removes it
        View chips = screen.findViewById(R.id.addtag_layout);
        app.click(AppDriver.viewsWithText(chips, "Hypertension").get(0));
        // The box must have focus and be empty for the delete key to act on the marked tag.
        screen.findViewById(R.id.add_edit).requestFocus();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        // The key is followed by a step before the checks.
        app.step();

        // The marked form of the tag, with its x, must be gone, and the Hypertension toggle
        // unticked.
        assertTrue(AppDriver.viewsWithText(chips, "Hypertensionx").isEmpty());
        assertFalse(AppDriver.viewsWithText(toggles, "Hypertension").get(0).isActivated());
    }

    /**
     * Builds one group as the replaced route returns it, with group_type fixed at 1.
     */
    private static JSONObject group(String id, String name) {
        JSONObject g = new JSONObject();
        g.put("group_id", id);
        g.put("group_name", name);
        g.put("group_type", 1);
        return g;
    }

    /**
     * Only the id and name are set on each bean handed to the screen.
     */
    private static GroupInfo info(String id, String name) {
        GroupInfo g = new GroupInfo();
        g.setGroup_id(id);
        g.setGroup_name(name);
        return g;
    }
}
