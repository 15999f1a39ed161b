/*
 * Tests the colleague search reached through Contacts, the doctors group and the colleague list.
 * Every test starts from a search that found nobody, because searchWithoutResult returns only once
 * the no-result panel is visible. One test then searches a department word and opens a chat from
 * the hit, checking the chat's id extra and that the prompt went away. The other clears the box
 * and expects the prompt gone.
 */
package com.health.doctor.searchcolleague;

import android.view.View;

import com.health.doctor.AppDriver;
import com.health.doctor.departmentlist.DoctorColleagueActivity;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;
import com.xbcx.im.ui.ChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/**
 * The colleague search: a keyword nobody matches shows the empty prompt, a department's name finds
 * its doctor, and a tap on the doctor opens a chat with them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ColleagueSearchTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aDepartmentNameFindsItsDoctorWhoOpensInAChat() {
        ColleagueSearchActivity search = searchWithoutResult();

        // A lower-case, partial department word must still find Zhao Lei.
        app.type(search, R.id.search_ex_edit_text, "endocrin");
        app.clickItem(search.getWindow().getDecorView(), "Zhao Lei");
        ChatActivity chat = app.waitFor(ChatActivity.class);
        // The chat must be opened with xb_d0003 as its id extra.
        assertEquals("xb_d0003", chat.getIntent().getStringExtra(ChatActivity.EXTRA_ID));
        // Checked on the search screen behind the chat: the panel is gone once the new word found
        // a doctor.
        assertEquals(View.GONE, search.findViewById(R.id.no_result_panel).getVisibility());
    }

    @Test
    public void clearingTheBoxAfterNoResultHidesTheEmptyPrompt() {
        ColleagueSearchActivity search = searchWithoutResult();

        // Clearing alone, with no new word typed, must hide the prompt.
        app.click(search, R.id.search_clear);
        assertEquals(View.GONE, search.findViewById(R.id.no_result_panel).getVisibility());
    }

    /** Contacts → colleagues → search, with a word that finds nobody. */
    private ColleagueSearchActivity searchWithoutResult() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_contacts);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.communication_group_doctors));
        DoctorColleagueActivity colleagues = app.waitFor(DoctorColleagueActivity.class);
        app.click(colleagues, R.id.search_view);

        ColleagueSearchActivity search = app.waitFor(ColleagueSearchActivity.class);
        // A word that no seeded colleague matches; the wait below requires the panel to become
        // visible.
        app.type(search, R.id.search_ex_edit_text, "zzz");
        app.waitUntil("the empty prompt", () -> search.findViewById(R.id.no_result_panel).getVisibility() == View.VISIBLE);
        return search;
    }
}
