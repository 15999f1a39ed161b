/*
 * Walks registration from the login screen against the server rule's store. The helper types the
 * mobile on login and follows the register link; each test then fills in the password and the SMS
 * code. The first test reads the issued code from server.store(), checks the countdown on the
 * get-code button, and after registering compares the stored doctor's guid with the signed-in uid.
 * The second shows that after one click on the agreement checkbox, registering creates no doctor,
 * and a second click lets the same code succeed.
 */
package com.health.doctor.register;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Registration from the login screen: SMS code with its countdown, then the home screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RegisterActivityTest {

    /**
     * Used both as typed input and as the key for the store's SMS codes and doctors.
     */
    private static final String MOBILE = "13811112222";

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aNewDoctorRegistersWithTheSmsCodeAndLandsOnTheHome() {
        RegisterActivity register = openRegisterFromLogin();
        // The number typed on the login screen must carry over to the register form.
        assertEquals(MOBILE, AppDriver.text(register, R.id.username));
        app.type(register, R.id.password, "secret12");
        TextView getPin = (TextView) AppDriver.view(register, R.id.textView_get_pin);
        app.click(getPin);
        app.waitUntil("the code to be sent",
                () -> register.getString(R.string.pin_code_send_suc).equals(AppDriver.lastToast()));
        // Right after the send toast the button shows the seconds left; accepting 51 to 60 allows
        // time to pass before the read, e.g. 60 or 59.
        int left = secondsLeft(getPin);
        assertTrue(left > 50 && left <= 60);
        assertFalse(getPin.isEnabled());
        // One more second on the driver's clock must lower the count by exactly one, e.g. 59 to
        // 58.
        app.run(1000);
        assertEquals(left - 1, secondsLeft(getPin));

        // The code is the latest one the store holds for this mobile with purpose "register", so
        // the test never needs to know it in advance.
        app.type(register, R.id.pincode, server.store().lastSmsCode(MOBILE, "register"));
        app.clickText(register, register.getString(R.string.title_activity_register));

        MainActivity main = app.waitFor(MainActivity.class);
        assertEquals(0, main.getCurrentTab());
        JSONObject doctor = server.store().doctorByMobile(MOBILE);
        assertNotNull(doctor);
        // The signed-in user must be the newly stored doctor, matched by guid.
        assertEquals(doctor.getString("guid"), AppSharedPreferencesHelper.getCurrentUid());
    }

    @Test
    public void noAccountIsMadeWhileTheAgreementIsNotAccepted() {
        RegisterActivity register = openRegisterFromLogin();
        app.type(register, R.id.password, "secret12");
        app.click(register, R.id.textView_get_pin);
        app.waitUntil("the code to be sent", () -> server.store().lastSmsCode(MOBILE, "register") != null);
        app.type(register, R.id.pincode, server.store().lastSmsCode(MOBILE, "register"));
        // One click flips the checkbox. After two seconds of waiting, the assert below requires
        // that no doctor was stored.
        app.click(register, R.id.checkbox_accept);
        app.clickText(register, register.getString(R.string.title_activity_register));
        app.run(2000);
        assertNull(server.store().doctorByMobile(MOBILE));

        // A second click flips it back, and the code already typed is reused for the successful
        // registration.
        app.click(register, R.id.checkbox_accept);
        app.clickText(register, register.getString(R.string.title_activity_register));
        app.waitFor(MainActivity.class);
        assertNotNull(server.store().doctorByMobile(MOBILE));
    }

    /** The seconds the get-code button counts down ("%s s"). */
    private static int secondsLeft(TextView getPin) {
        // Drops every non-digit, so "57 s" gives 57; a text with no digit throws
        // NumberFormatException.
        return Integer.parseInt(getPin.getText().toString().replaceAll("\\D", ""));
    }

    /** The login screen with the number typed, then its register link. */
    private RegisterActivity openRegisterFromLogin() {
        LoginActivity login = app.loginScreen();
        app.type(login, R.id.username, MOBILE);
        app.clickText(login, login.getString(R.string.title_activity_register));

        RegisterActivity register = app.waitFor(RegisterActivity.class);
        return register;
    }
}
