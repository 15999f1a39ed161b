/*
 * Checks the get-code countdown of RegisterActivity on the driver's clock. requestCode clicks the
 * button and waits for "60 s", and app.run then advances time in milliseconds. The first count is
 * checked halfway. An edit and a second request restart it, and exactly 60 seconds after the
 * restart the button reads "Resend code" and is enabled again.
 */
package com.health.doctor.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.health.doctor.AppDriver;
import com.health.doctor.login.LoginActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

/**
 * Registration: once the server sent a code the button counts 60 seconds down, a new code
 * restarts the count, and at 0 the button offers to resend.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SmsCountdownTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void sentCodeCountsDownAndANewCodeRestartsTheCount() {
        LoginActivity login = app.loginScreen();
        app.clickText(login, login.getString(R.string.title_activity_register));
        final RegisterActivity register = app.waitFor(RegisterActivity.class);
        app.type(register, R.id.username, "13900000099");
        app.type(register, R.id.password, "pass1234");

        requestCode(register);
        assertEquals("Verification code sent", AppDriver.lastToast());
        assertFalse(AppDriver.view(register, R.id.textView_get_pin).isEnabled());
        // 30000 ms from 60 s leaves 60 − 30 = 30.
        app.run(30000);
        assertEquals("30 s", AppDriver.text(register, R.id.textView_get_pin));

        // Editing a field allows a new request, which starts the 60 seconds again.
        app.type(register, R.id.password, "pass12345");
        // Still mid-count at 30 s; the new request must reset the text to "60 s", since
        // requestCode waits for exactly that.
        requestCode(register);
        // 60 − 59 = 1 second left, and the next 1000 ms must end the count.
        app.run(59000);
        assertEquals("1 s", AppDriver.text(register, R.id.textView_get_pin));
        app.run(1000);
        assertEquals("Resend code", AppDriver.text(register, R.id.textView_get_pin));
        assertTrue(AppDriver.view(register, R.id.textView_get_pin).isEnabled());
    }

    private void requestCode(final RegisterActivity register) {
        final View getPin = AppDriver.view(register, R.id.textView_get_pin);
        app.click(getPin);
        // Waiting for "60 s" rather than a toast also works for the second request, when the first
        // request's toast text would already match.
        app.waitUntil("the code to be sent", () -> "60 s".equals(AppDriver.text(register, R.id.textView_get_pin)));
    }
}
