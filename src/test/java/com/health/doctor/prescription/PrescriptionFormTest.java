package com.health.doctor.prescription;

import android.os.Bundle;

import com.health.doctor.AppDriver;
import com.health.doctor.DoctorApplication;
import com.health.doctor.main.MainActivity;
import com.health.doctor.prescriptionv2.select.SelectPrescriptionChannel;
import com.health.im.AppSharedPreferencesHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertSame;

/**
 * The chat's prescribe hook opens the form that the doctor's home page setting (show_prescribe)
 * picks: 1 the drug-list form, 2 the channel form, 0 none.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PrescriptionFormTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theHomePageSettingPicksTheForm() {
        MainActivity main = app.login(); // the seed doctor serves 1
        prescribe(main, 1);
        app.waitFor(PrescriptionActivity.class);

        main = restartWith(2);
        prescribe(main, 2);
        app.waitFor(SelectPrescriptionChannel.class);

        main = restartWith(0);
        prescribe(main, 0);
        app.step();
        assertSame(main, app.top());
    }

    /** The server now serves the setting; the app starts again and its home page stores it. */
    private MainActivity restartWith(int showPrescribe) {
        synchronized (server.store()) {
            server.store().find("doctors", "guid", "D0001").getJSONObject("settings")
                    .put("show_prescribe", showPrescribe);
        }
        app.restart();
        app.skipAdvert();
        return app.waitFor(MainActivity.class);
    }

    private void prescribe(MainActivity main, int stored) {
        app.waitUntil("the home page's setting", () -> AppSharedPreferencesHelper.getShowPrescription() == stored);
        Bundle bd = new Bundle();
        bd.putString("param_key_xbid", "xb_p0002"); // Li Na's chat
        ((DoctorApplication) app.app()).startPrescriptionActivity(main, bd);
    }
}
