/*
 * Checks only that the medals list loads from the stub server: after login, the "me" tab and the
 * medals item, it waits until some view on the list screen carries a known medal text.
 */
package com.health.doctor.medal.list;

import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

/** "My medals" on the "me" page lists what the doctor's patients wrote with their medals. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DoctorMedalListTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theMedalsOfTheDoctorAreListed() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.doctor_mine_item_medals));
        DoctorMedalListActivity medals = app.waitFor(DoctorMedalListActivity.class);
        // Polls instead of asserting once, because the list fills only after the server's answer
        // arrives; the first argument labels what is awaited.
        app.waitUntil("the medals", () -> !AppDriver.viewsWithText(medals.getWindow().getDecorView(),
                "Answered late in the evening.").isEmpty());
    }
}
