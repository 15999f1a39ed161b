/*
 * Drives the logged-in app through the contacts tab, a department list and a colleague's home
 * page, then checks where each button on that page leads. StubServerRule supplies the backend
 * data, and AppDriver logs in, clicks, waits for screens and records the intents the app starts;
 * both are JUnit rules on the same test instance. After each back press the test waits for the
 * home page again before clicking, because a click must go to whichever activity is now on top.
 */
package com.health.doctor.homepage;

import android.app.Activity;

import com.evtario.mvp.medallist.MedalListActivity;
import com.health.doctor.AppDriver;
import com.health.doctor.WebViewActivity;
import com.health.doctor.department.DepartmentActivity;
import com.health.doctor.departmentlist.DoctorColleagueActivity;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;
import com.seldafen.util.DialogActivity;
import com.xbcx.im.ui.ChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A colleague's home page (Wang Fang looks at Chen Li): the medals open the medal list, the CV its
 * page, "Send message" a chat and "Call" the phone; a colleague who hides the mobile cannot be
 * called.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DoctorHomePageTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aColleaguesPageLeadsToMedalsCvChatAndPhone() {
        // Logs in with the channel doctor's mobile rather than app.login()'s defaults, so the
        // viewer is a different doctor from the colleague whose page is opened.
        MainActivity main = app.login(StubServerRule.CHANNEL_DOCTOR_MOBILE, StubServerRule.DOCTOR_PASSWORD);
        app.click(main, R.id.doctor_main_tab_contacts);
        // The doctors group is found by its string resource, so the test follows the app's own
        // label and not a fixed text.
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.communication_group_doctors));
        DoctorColleagueActivity colleagues = app.waitFor(DoctorColleagueActivity.class);
        app.clickItem(colleagues.getWindow().getDecorView(), "Cardiology");
        DepartmentActivity department = app.waitFor(DepartmentActivity.class);
        app.clickItem(department.getWindow().getDecorView(), "Chen Li");

        DoctorHomePageActivity home = app.waitFor(DoctorHomePageActivity.class);
        // The medal button's text is built from medal_count with 2, so it matches only while the
        // colleague's seed data holds exactly two medals.
        app.clickText(home, home.getString(R.string.medal_count, 2));
        MedalListActivity medals = app.waitFor(MedalListActivity.class);
        shows(medals, "Patient and clear. Thank you!");
        app.back();

        // The home page is fetched again from waitFor after each back press; home itself is used
        // only to read string resources.
        app.clickText(app.waitFor(DoctorHomePageActivity.class), home.getString(R.string.curriculum_vitae));
        WebViewActivity cv = app.waitFor(WebViewActivity.class);
        // The expected address is the seldafen.host system property, then the intro page path with
        // the colleague's guid D0001 as doctorguid.
        assertEquals(System.getProperty("seldafen.host") + "doctor/html/doctorIntro/doctorIntro.html?doctorguid=D0001",
                AppDriver.loadedUrl(cv));
        app.back();

        app.clickText(app.waitFor(DoctorHomePageActivity.class), home.getString(R.string.layout_send_message));
        // The chat is opened with the IM id xb_d0001, which pairs with the guid D0001 in the CV
        // address.
        assertEquals("xb_d0001", app.waitFor(ChatActivity.class).getIntent().getStringExtra(ChatActivity.EXTRA_ID));
        app.back();

        app.clickText(app.waitFor(DoctorHomePageActivity.class), home.getString(R.string.call2));
        // A call opens no app screen here, so the test reads the last entry of AppDriver's
        // history, expects a CALL action with a tel: URI, and passes the entry as the failure
        // message.
        String call = app.history().get(app.history().size() - 1);
        assertTrue(call, call.contains("android.intent.action.CALL") && call.contains("tel:"));

        // Zhao Lei of Endocrinology does not show the mobile
        app.back();
        // The second back press leaves the Cardiology department, so waitFor returns to the
        // colleague list.
        app.back();
        app.waitFor(DoctorColleagueActivity.class);
        app.clickItem(colleagues.getWindow().getDecorView(), "Endocrinology");
        DepartmentActivity other = app.waitFor(DepartmentActivity.class);
        app.clickItem(other.getWindow().getDecorView(), "Zhao Lei");
        DoctorHomePageActivity zhao = app.waitFor(DoctorHomePageActivity.class);
        app.clickText(zhao, zhao.getString(R.string.call2));
        // With the mobile hidden, the Call button opens DialogActivity with the
        // mobile_not_clickable_prompt text instead of placing a call.
        shows(app.waitFor(DialogActivity.class), zhao.getString(R.string.mobile_not_clickable_prompt));
    }

    /**
     * Polls through app.waitUntil until some view under the screen's decor view shows the text;
     * the description names both the text and the screen class for a timeout message.
     */
    private void shows(Activity screen, String text) {
        app.waitUntil("\"" + text + "\" on " + screen.getClass().getSimpleName(),
                () -> !AppDriver.viewsWithText(screen.getWindow().getDecorView(), text).isEmpty());
    }
}
