/*
 * Logs in as the seed doctor and visits the four tabs, checking which activity each tab hosts and
 * waiting for text taken from StubServerRule's data. The home tab also stores a red point count
 * for each list key in AppSharedPreferencesHelper. A second test builds the home grid's default
 * data directly and checks that no two cells share a name.
 */
package com.health.doctor.main;

import android.view.View;

import com.evtario.appbase.bean.InfoListEntity;
import com.health.doctor.AppDriver;
import com.health.doctor.communicaiongroup.CommunicationGroupActivity;
import com.health.doctor.conversation.ConversationListActivity;
import com.health.doctor.mainPage.SummaryActivity;
import com.health.doctor.mainPage.SummaryInteractorImpl;
import com.health.doctor.myInfo.MineActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.HashSet;
import java.util.Set;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** After the login the four tabs open and show what the server holds for the seed doctor. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainTabsTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theFourTabsShowTheSeedDoctorsData() {
        MainActivity main = app.login();
        View screen = main.getWindow().getDecorView();

        assertTrue(main.getCurrentTabActivity() instanceof SummaryActivity);
        shows(screen, "Chen Li");
        shows(screen, "New outpatient hours from June");
        // The counts arrive with the home tab's requests, so the first key is polled; the other
        // two are then read at once, expecting 1 and 0.
        app.waitUntil("the home red points", () -> AppSharedPreferencesHelper.getRedPointCount("getQuestionList") == 1);
        assertEquals(1, AppSharedPreferencesHelper.getRedPointCount("doctorGetConsultationList5"));
        assertEquals(0, AppSharedPreferencesHelper.getRedPointCount("doctorGetConsultationList4"));

        app.click(main, R.id.doctor_main_tab_message);
        assertTrue(main.getCurrentTabActivity() instanceof ConversationListActivity);

        app.click(main, R.id.doctor_main_tab_contacts);
        assertTrue(main.getCurrentTabActivity() instanceof CommunicationGroupActivity);
        shows(screen, "Peach Assistant");

        app.click(main, R.id.doctor_main_tab_mine);
        assertTrue(main.getCurrentTabActivity() instanceof MineActivity);
        shows(screen, "Chief Physician | Cardiology");
        shows(screen, main.getString(R.string.my_order));
    }

    @Test
    public void eachCellOfTheDefaultGridHasItsOwnName() {
        Set<String> names = new HashSet<>();
        // getDefaultData builds the grid without the server, and its first section's info list
        // holds the cells. Set.add returns false on a repeated name, which fails the test with
        // that name as the message.
        for (InfoListEntity cell : new SummaryInteractorImpl(app.app()).getDefaultData().get(0).getInfo_list()) {
            assertTrue(cell.getName(), names.add(cell.getName()));
        }
    }

    /**
     * Polls until at least one view under screen shows the text; the description names the text
     * for a timeout message.
     */
    private void shows(View screen, String text) {
        app.waitUntil("\"" + text + "\" on the screen", () -> !AppDriver.viewsWithText(screen, text).isEmpty());
    }
}
