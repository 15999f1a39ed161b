/*
 * Walks the whole forgotten-password flow against the stub server. The mobile is typed on the
 * login screen before the code screen opens, the SMS code is read back from the server's store
 * rather than guessed, and the new password is typed twice. The test then logs in on the fresh
 * login screen, first with the seed password, which must now be refused, then with the new one,
 * which must reach the main screen.
 */
package com.health.doctor.passwordchange;

import android.app.Activity;

import com.health.doctor.AppDriver;
import com.health.doctor.login.LoginActivity;
import com.health.doctor.main.MainActivity;
import com.health.doctor.passwordset.SetPasswordActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static stubserver.StubServerRule.DOCTOR_MOBILE;
import static stubserver.StubServerRule.DOCTOR_PASSWORD;

/**
 * Forgot password: ChangePasswordActivity (mobile and SMS code), SetPasswordActivity (the new
 * password), then the login takes the new password and refuses the old one.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ForgotPasswordTest {

    /**
     * Differs from the seed password, so the refused and the accepted logins can be told apart.
     */
    private static final String NEW_PASSWORD = "fresh456";

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aForgottenPasswordIsSetAgainWithTheSmsCode() {
        LoginActivity login = app.loginScreen();
        app.type(login, R.id.username, DOCTOR_MOBILE);
        app.clickText(login, login.getString(R.string.title_activity_forget_password));

        ChangePasswordActivity change = app.waitFor(ChangePasswordActivity.class);
        app.click(change, R.id.textView_get_pin);
        // The code exists only once the request has reached the server, so the test waits for it
        // under the reset_password purpose and then reads it again on the next line.
        app.waitUntil("the code to be sent",
                () -> server.store().lastSmsCode(DOCTOR_MOBILE, "reset_password") != null);
        app.type(change, R.id.pincode, server.store().lastSmsCode(DOCTOR_MOBILE, "reset_password"));
        app.clickText(change, change.getString(R.string.next));

        SetPasswordActivity set = app.waitFor(SetPasswordActivity.class);
        app.type(set, R.id.password, NEW_PASSWORD);
        app.type(set, R.id.password_again, NEW_PASSWORD);
        app.clickText(set, set.getString(R.string.ok));

        // A login activity other than the original must be on top, which shows the flow ended by
        // opening a fresh login screen.
        app.waitUntil("a new login screen", () -> app.top() instanceof LoginActivity && app.top() != login);
        Activity again = app.top();
        app.type(again, R.id.username, DOCTOR_MOBILE);
        app.type(again, R.id.password, DOCTOR_PASSWORD);
        app.clickText(again, again.getString(R.string.layout_sign_in));
        // The old password is refused by its message, which shows the server replaced it instead
        // of accepting both.
        app.waitUntil("the old password to be refused",
                () -> "Wrong mobile number or password.".equals(AppDriver.lastToast()));

        // Only the password is retyped; the username stays in its field from the refused attempt.
        app.type(again, R.id.password, NEW_PASSWORD);
        app.clickText(again, again.getString(R.string.layout_sign_in));
        app.waitFor(MainActivity.class);
    }
}
