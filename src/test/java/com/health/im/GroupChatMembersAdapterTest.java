package com.health.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.health.im.chat.adapter.GroupChatMembersAdapter;
import com.health.im.chat.domain.GroupChatMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The member grid of PatientGroupSettingsActivity: members first, then the add and delete
 * buttons, blanks up to a full row; getData holds only members and a tap in delete status
 * removes the member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupChatMembersAdapterTest {

    public static class HostActivity extends BaseActivity {
    }

    @Test
    public void managerGridEndsWithButtonsAndDeletesMembers() {
        BaseActivity host = Robolectric.buildActivity(HostActivity.class).create().get();
        GroupChatMembersAdapter adapter = new GroupChatMembersAdapter(host);
        adapter.setNumColumns(5);
        adapter.setIsManager(true);
        adapter.setData(Arrays.asList(member("g1", "Ann"), member("g2", "Bob"), member("g3", "Cy")));

        assertEquals(5, adapter.getCount());
        assertTrue(adapter.getItem(3).isAddBtn());
        assertTrue(adapter.getItem(4).isDeleteBtn());
        adapter.addMembers(Arrays.asList(member("g2", "Bob"), member("g4", "Di")));
        assertEquals(4, adapter.getData().size());
        assertEquals(10, adapter.getCount());
        assertTrue(adapter.getItem(9).isBlankBtn());

        adapter.toDeleteMemberStatus();
        assertTrue(adapter.isDeleteStatus());
        adapter.removeMember(0);
        assertEquals("g2", adapter.getData().get(0).getGuid());
        adapter.removeMember(4);
        assertEquals(3, adapter.getData().size());
        adapter.toCommonStatus();
        assertFalse(adapter.isDeleteStatus());
    }

    private static GroupChatMember member(String guid, String name) {
        GroupChatMember member = new GroupChatMember();
        member.setGuid(guid);
        member.setNickName(name);
        member.setRole("PATIENT");
        return member;
    }
}
