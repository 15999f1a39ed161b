/*
 * Drives the app in a Robolectric run against a stub server: log in, open the "me" tab and its
 * medals item, click one medal's text on the list, and check that the detail screen shows the same
 * words and the sender's name. Each step waits for the next activity before touching it, so the
 * calls follow the order of the screens.
 */
package com.health.doctor.medal.detail;

import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.medal.list.DoctorMedalListActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/** A medal of "My medals" opens its detail: the patient's words and name. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DoctorMedalDetailTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aMedalShowsWhatThePatientWrote() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.doctor_mine_item_medals));
        DoctorMedalListActivity medals = app.waitFor(DoctorMedalListActivity.class);
        // The clicked text is the one the detail screen must show again, which ties the list row
        // to its detail.
        app.clickText(medals, "Answered late in the evening.");

        DoctorMedalDetailActivity detail = app.waitFor(DoctorMedalDetailActivity.class);
        assertEquals("Answered late in the evening.", AppDriver.text(detail, R.id.medal_detail_content));
        assertEquals("Li Na", AppDriver.text(detail, R.id.medal_detail_sender_name));
    }
}
