/*
 * Logs in and keeps the session token, then signs out through the details screen and its confirm
 * dialog. It checks three things in order: the login screen opens with the doctor's mobile already
 * filled in, the stub server no longer maps the saved token to a doctor, and a fresh start of the
 * app, past the advert, lands on the login screen again.
 */
package com.health.doctor.myInfoDetail;

import android.app.Dialog;

import com.health.doctor.AppDriver;
import com.health.doctor.login.LoginActivity;
import com.health.doctor.main.MainActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static stubserver.StubServerRule.DOCTOR_MOBILE;

/** Signing out on "My details" ends the login here and on the server; the next start asks again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogoutTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void signingOutEndsTheLoginAndTheNextStartLeadsToTheLoginScreen() {
        MainActivity main = app.login();
        // Read before signing out, because the server-side check needs the token that the sign-out
        // ends.
        String token = AppSharedPreferencesHelper.getCurrentUserToken();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.title_detail_info));
        MineDetailInfoActivity detail = app.waitFor(MineDetailInfoActivity.class);
        app.clickText(detail, detail.getString(R.string.layout_sign_out));
        // The confirm dialog is the newest one shown, and it is found through Robolectric's dialog
        // shadow.
        Dialog confirm = ShadowDialog.getLatestDialog();
        app.clickText(confirm.getWindow().getDecorView(), detail.getString(R.string.exit));

        LoginActivity login = app.waitFor(LoginActivity.class);
        assertEquals(DOCTOR_MOBILE, AppDriver.text(login, R.id.username));
        app.waitUntil("the server to end the session", () -> server.store().doctorOfToken(token) == null);

        app.restart();
        app.skipAdvert();
        app.waitFor(LoginActivity.class);
    }
}
