/*
 * Logs in, reaches the password screen through the Me tab and the details screen's title button,
 * and tries a change twice. The first try uses a wrong old password and must be refused by toast;
 * the second uses the seed password. Success is checked three ways: the app returns to the same
 * details screen, the success toast shows, and the stub store holds the new password for the
 * doctor's mobile.
 */
package com.health.doctor.passwordset;

import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.myInfoDetail.MineDetailInfoActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static stubserver.StubServerRule.DOCTOR_MOBILE;
import static stubserver.StubServerRule.DOCTOR_PASSWORD;

/** Changing the password with the old one, from "Me", "My details", "Change password". */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ResetPasswordActivityTest {

    private static final String NEW_PASSWORD = "changed789";

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theDoctorChangesThePasswordWithTheOldOne() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.title_detail_info));
        MineDetailInfoActivity detail = app.waitFor(MineDetailInfoActivity.class);
        // The details screen's right title button is the way into the password screen.
        app.click(detail, R.id.seldafen_title_right_btn);

        ResetPasswordActivity reset = app.waitFor(ResetPasswordActivity.class);
        app.type(reset, R.id.old_password, "not-the-password");
        app.type(reset, R.id.new_password, NEW_PASSWORD);
        app.type(reset, R.id.new_password_again, NEW_PASSWORD);
        app.clickText(reset, reset.getString(R.string.ok));
        app.waitUntil("the wrong old password to be refused",
                () -> "The old password is wrong.".equals(AppDriver.lastToast()));

        // Only the old password field is retyped; both new-password fields keep their values from
        // the refused attempt.
        app.type(reset, R.id.old_password, DOCTOR_PASSWORD);
        app.clickText(reset, reset.getString(R.string.ok));
        // Comparing with the same detail instance shows the password screen closed back onto it
        // rather than opening a new one.
        app.waitUntil("the details screen again", () -> app.top() == detail);
        assertEquals(reset.getString(R.string.password_reset_suc), AppDriver.lastToast());
        // Reads the stored doctor directly, so the check does not depend on a later login.
        assertEquals(NEW_PASSWORD, server.store().doctorByMobile(DOCTOR_MOBILE).getString("password"));
    }
}
