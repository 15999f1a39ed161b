/*
 * Two tests sign in and open the contacts tab. One waits until the saved new-patient count reaches
 * the seed's two applications, then waits for the prompt text on the tab. The other removes the
 * active network and checks that the offline prompt is laid out right below the tab's title bar.
 */
package com.health.doctor.communicaiongroup;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The contacts tab tells of the new patients waiting (the seed doctor has two applications). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CommunicationGroupTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void thePatientsGroupTellsOfNewPatients() {
        MainActivity main = app.login();
        // The count reaches preferences some time after login, so it is polled; the tab is opened
        // only once it equals two.
        app.waitUntil("the new patient count", () -> AppSharedPreferencesHelper.getNewPatientCount(main) == 2);
        app.click(main, R.id.doctor_main_tab_contacts);
        View screen = main.getWindow().getDecorView();
        String prompt = main.getString(R.string.communication_group_new_patient_prompt);
        app.waitUntil("the prompt", () -> !AppDriver.viewsWithText(screen, prompt).isEmpty());
    }

    @Test
    public void theOfflinePromptSitsUnderTheTitleBar() {
        MainActivity main = app.login();
        // A null active network reports no connection; it is set before the tab opens, so the tab
        // shows the offline prompt.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.click(main, R.id.doctor_main_tab_contacts);
        View screen = main.getWindow().getDecorView();
        String offline = main.getString(R.string.im_network_unavailable);
        app.waitUntil("the offline prompt", () -> !AppDriver.viewsWithText(screen, offline).isEmpty());
        // One more step after the prompt appears, so its position is read after it has been laid
        // out.
        app.step();
        View title = AppDriver.view(main.getCurrentTabActivity(), R.id.system_title);
        // The edges must touch: the prompt's top equals the title bar's bottom, with nothing
        // between or over them.
        assertEquals(title.getBottom(), AppDriver.viewsWithText(screen, offline).get(0).getTop());
    }
}
