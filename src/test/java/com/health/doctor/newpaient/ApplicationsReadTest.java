/*
 * Logs in and checks that "My patients" shows two unread applications. It then opens the
 * new-patients screen and waits for the store to record them as read. Finally it goes back to the
 * main screen and opens "My patients" again, where the count badge must be gone.
 */
package com.health.doctor.newpaient;

import android.view.View;

import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.myPatient.MyPatientActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/**
 * Opening the new-patients screen marks the applications it lists as read on the server, so
 * "My patients" no longer counts them when it is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApplicationsReadTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void seenApplicationsAreNoLongerCounted() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "My patients");
        MyPatientActivity patients = app.waitFor(MyPatientActivity.class);
        app.waitUntil("the unread count", () -> "2".equals(AppDriver.text(patients, R.id.new_patient_count)));
        app.click(patients, R.id.new_patient_group);

        NewPaientActivity applications = app.waitFor(NewPaientActivity.class);
        View list = applications.getWindow().getDecorView();
        app.waitUntil("the applications", () -> !AppDriver.viewsWithText(list, "Zhou Min").isEmpty());
        // unread() is polled against the store until no unread application rows remain.
        app.waitUntil("the server to mark them read", () -> unread() == 0);

        app.back();
        // The two backs leave the new-patients screen and then "My patients".
        app.back();
        app.clickItem(app.waitFor(MainActivity.class).getWindow().getDecorView(), "My patients");
        MyPatientActivity again = app.waitFor(MyPatientActivity.class);
        View groups = again.getWindow().getDecorView();
        // The badge is checked only after the group list has loaded, so a badge that is hidden
        // before the data arrives cannot pass the check.
        app.waitUntil("the groups", () -> !AppDriver.viewsWithText(groups,
                again.getString(R.string.patient_group_name_count, "Hypertension", 2)).isEmpty());
        assertEquals(View.GONE, AppDriver.view(again, R.id.new_patient_count).getVisibility());
    }

    /**
     * Counts the friendship rows of doctor D0001 that have status apply and a read flag of false.
     * The count runs under the store lock. fastjson's getBooleanValue returns false for a missing
     * key, so a row with no read field counts as unread.
     */
    private int unread() {
        synchronized (server.store()) {
            return server.store().where("friendships", f -> "D0001".equals(f.getString("doctor_guid"))
                    && "apply".equals(f.getString("status")) && !f.getBooleanValue("read")).size();
        }
    }
}
