/*
 * Types three bad inputs into the login screen in turn and checks the toast for each: an empty
 * account, a ten-digit number and an empty password. The test then lets the app run and checks
 * that no loading view is shown and the login screen is still on top, meaning none of the three
 * taps sent a request.
 */
package com.health.doctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.health.doctor.AppDriver;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

/** Login: nothing is sent until the account is a mobile number and a password is typed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginInputRuleTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void missingOrMalformedInputIsToastedNotSent() {
        LoginActivity login = app.loginScreen();
        String signIn = login.getString(R.string.layout_sign_in);

        app.type(login, R.id.username, "");
        app.type(login, R.id.password, StubServerRule.DOCTOR_PASSWORD);
        app.clickText(login, signIn);
        assertEquals("Please enter your phone number", AppDriver.lastToast());

        // A ten-digit number is rejected as invalid, not as missing, so the format check is
        // separate from the empty check.
        app.type(login, R.id.username, "1380013800");
        app.clickText(login, signIn);
        assertEquals("Please enter a valid phone number", AppDriver.lastToast());

        app.type(login, R.id.username, StubServerRule.DOCTOR_MOBILE);
        app.type(login, R.id.password, "");
        app.clickText(login, signIn);
        assertEquals("Please enter your password", AppDriver.lastToast());

        // Lets the app's queued work run, so that a request, had any been sent, would have shown
        // the loading view by now.
        app.run(1000);
        assertFalse(login.isLoadingViewShown());
        assertSame(login, app.top());
    }
}
