/*
 * Drives the start and login screens through AppDriver against StubServerRule and checks what a
 * successful login leaves behind: the tab chosen, the stored uid and token, and the last account.
 * A second test checks that an empty password is refused on the device while a wrong one is
 * refused by the server; after both, the login screen stays on top and no token is stored.
 */
package com.health.doctor.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.health.doctor.AppDriver;
import com.health.doctor.IntentUtils;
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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static stubserver.StubServerRule.DOCTOR_MOBILE;
import static stubserver.StubServerRule.DOCTOR_PASSWORD;

/** Login from the start screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginActivityTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    /** A start that asks for a tab (as a notification does) logs in and opens on that tab. */
    @Test
    public void theSeedAccountLogsInIsStoredAndMainOpensOnTheAskedTab() {
        Bundle extras = new Bundle();
        // A which_activity of 2 asks for the third tab, and MainActivity must still select it
        // after the advert and login screens in between.
        extras.putInt("which_activity", 2);
        app.launch(extras);
        // The launch passes through an advert screen, which must be skipped before the login
        // screen appears.
        app.skipAdvert();
        LoginActivity login = app.waitFor(LoginActivity.class);
        app.type(login, R.id.username, DOCTOR_MOBILE);
        app.type(login, R.id.password, DOCTOR_PASSWORD);
        app.clickText(login, login.getString(R.string.layout_sign_in));

        MainActivity main = app.waitFor(MainActivity.class);
        assertEquals(2, main.getCurrentTab());
        String uid = AppSharedPreferencesHelper.getCurrentUid();
        assertEquals("D0001", uid);
        // The stored token must map, in the server store, to a doctor with the same guid, which
        // ties the token to this login.
        assertEquals(uid, server.store().doctorOfToken(AppSharedPreferencesHelper.getCurrentUserToken())
                .getString("guid"));
        assertFalse(IntentUtils.isLoginExpired(main, uid));
        assertEquals(DOCTOR_MOBILE, IntentUtils.getLastLoginAccount());
    }

    @Test
    public void anEmptyOrWrongPasswordIsRefusedWithItsMessage() {
        LoginActivity login = app.loginScreen();
        String signIn = login.getString(R.string.layout_sign_in);
        app.type(login, R.id.username, DOCTOR_MOBILE);
        app.clickText(login, signIn);
        // The empty-password toast is read at once without waiting, since this check sends no
        // request.
        assertEquals(login.getString(R.string.seldafen_prompt_empty_password), AppDriver.lastToast());

        app.type(login, R.id.password, "not-the-password");
        app.clickText(login, signIn);
        // The wrong password does reach the server, so the test polls for the server's message
        // instead of reading the toast at once.
        app.waitUntil("the server's answer",
                () -> "Wrong mobile number or password.".equals(AppDriver.lastToast()));
        assertSame(login, app.top());
        // A refused login stores no token.
        assertTrue(TextUtils.isEmpty(AppSharedPreferencesHelper.getCurrentUserToken()));
    }
}
