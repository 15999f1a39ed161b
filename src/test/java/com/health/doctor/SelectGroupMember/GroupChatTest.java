package com.health.doctor.SelectGroupMember;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.DoctorApplication;
import com.health.doctor.departmentlist.DoctorColleagueActivity;
import com.health.doctor.department.DepartmentActivity;
import com.health.doctor.homepage.DoctorHomePageActivity;
import com.health.doctor.main.MainActivity;
import com.health.im.chat.domain.GroupChatMember;
import com.seldafen.b.R;
import com.xbcx.im.ui.ChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The people picker the IM SDK opens through DoctorApplication: from a single chat's settings it
 * makes a group chat of the partner and the people picked (on the server) and opens it; from a
 * group chat's settings it returns the people added, the members already in it left as they are.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupChatTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aSingleChatBecomesAGroupChatWhichGetsAnotherMember() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_contacts);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.communication_group_doctors));
        app.clickItem(app.waitFor(DoctorColleagueActivity.class).getWindow().getDecorView(), "Cardiology");
        app.clickItem(app.waitFor(DepartmentActivity.class).getWindow().getDecorView(), "Wang Fang");
        DoctorHomePageActivity home = app.waitFor(DoctorHomePageActivity.class);
        app.clickText(home, home.getString(R.string.layout_send_message));
        ChatActivity single = app.waitFor(ChatActivity.class);

        // the single chat's settings: "add people" to the chat with Wang Fang
        DoctorApplication application = (DoctorApplication) app.app();
        application.gotoSelectGroupMember(single, member("D0002", "xb_d0002", "Wang Fang", "DOCTOR"));
        SelectGroupSelectActivity picker = app.waitFor(SelectGroupSelectActivity.class);
        app.clickText(picker, picker.getString(R.string.tab_label_patient));
        app.clickItem(picker.getWindow().getDecorView(), "Li Na");
        app.clickText(picker, picker.getString(R.string.ok) + "(1)");

        ChatActivity group = app.waitFor(ChatActivity.class);
        JSONObject chat;
        synchronized (server.store()) {
            chat = server.store().list("chat_groups").getJSONObject(0);
        }
        assertEquals(Arrays.asList("xb_d0001", "xb_d0002", "xb_p0002"), chat.getJSONArray("members"));
        assertEquals(chat.getString("groupId"), group.getIntent().getStringExtra(ChatActivity.EXTRA_ID));
        assertEquals("Chen Li,Wang Fang,Li", group.getIntent().getStringExtra(ChatActivity.EXTRA_NAME));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // the group chat's settings: add a member to Chen Li, Wang Fang and Li Na
        List<GroupChatMember> members = new ArrayList<>();
        members.add(member("D0002", "xb_d0002", "Wang Fang", "DOCTOR"));
        members.add(member("P0002", "xb_p0002", "Li Na", "PATIENT"));
        application.gotoSelectGroupMember(group, members);
        SelectGroupSelectActivity add = app.waitFor(SelectGroupSelectActivity.class);
        app.clickItem(add.getWindow().getDecorView(), "Wang Fang"); // already in: stays out of the choice
        app.clickItem(add.getWindow().getDecorView(), "Zhao Lei");
        app.clickText(add, add.getString(R.string.ok) + "(1)");

        app.waitFor(ChatActivity.class);
        Intent result = shadowOf(add).getResultIntent();
        List<GroupChatMember> added = result.getParcelableArrayListExtra(SelectGroupSelectActivity.INTENT_KEY_MEMBERS);
        assertEquals(1, added.size());
        assertEquals("xb_d0003", added.get(0).getXbId());
    }

    private static GroupChatMember member(String guid, String xbId, String name, String role) {
        GroupChatMember member = new GroupChatMember();
        member.setGuid(guid);
        member.setXbId(xbId);
        member.setNickName(name);
        member.setRole(role);
        return member;
    }
}
