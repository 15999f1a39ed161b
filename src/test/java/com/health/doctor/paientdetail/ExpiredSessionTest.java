/*
 * Logs in, waits for the patient list, ends the current token's session in the store and opens a
 * patient. It then checks the expiry dialog and presses Exit. Afterwards only the login screen may
 * remain, IM must be disconnected, and a restart must land on the login screen again.
 */
package com.health.doctor.paientdetail;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.health.doctor.AppDriver;
import com.health.doctor.login.LoginActivity;
import com.health.doctor.main.MainActivity;
import com.health.doctor.myPatient.MyPatientActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.b.R;
import com.xbcx.im.IMSystem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A patient page that the server refuses because the login ended there shows why; "Exit" logs out
 * (exitLogin): the IM session ends, the other screens close and the login screen opens, and the
 * next start asks for the login again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExpiredSessionTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void anExpiredLoginLogsOutToTheLoginScreen() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "My patients");
        MyPatientActivity patients = app.waitFor(MyPatientActivity.class);
        ListView list = (ListView) AppDriver.view(patients, R.id.list_view);
        // getCount includes header views, so this holds once at least two rows beyond the headers
        // exist; with one header, for example, the count must reach three.
        app.waitUntil("the patients", () -> list.getCount() > list.getHeaderViewsCount() + 1);
        synchronized (server.store()) {
            // The session is closed after the list has loaded, so only the patient page request
            // meets the ended login.
            server.store().closeSession(AppSharedPreferencesHelper.getCurrentUserToken());
        }
        app.clickItem(patients.getWindow().getDecorView(), "Li Na");

        app.waitFor(PatientDetailActivity.class);
        app.waitUntil("the exit dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View box = dialog.getWindow().getDecorView();
        assertFalse(AppDriver.viewsWithText(box, "Your login has expired. Please log in again.").isEmpty());
        app.clickText(box, main.getString(R.string.exit));

        app.waitFor(LoginActivity.class);
        // Exit must close every other screen, leaving only the login screen.
        assertEquals(1, app.screens().size());
        assertFalse(IMSystem.isConnected());
        app.restart();
        // After the restart the advert is skipped, and the login screen must appear again, showing
        // that the login was not kept.
        app.skipAdvert();
        app.waitFor(LoginActivity.class);
    }
}
