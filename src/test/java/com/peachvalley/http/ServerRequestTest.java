/*
 * Calls the app's own request classes directly, with a plain Application instead of the app's,
 * against a server started fresh for each test. Each call reports through a listener that writes
 * its outcome into an AtomicReference. StubServerRule.await runs the main looper until that
 * reference is set. The login test saves the returned user id and token in shared preferences, and
 * the following home-page request relies on them. The other two tests check that the server's
 * refusal text reaches the failure callbacks exactly as sent.
 */
package com.peachvalley.http;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.mainPage.SummaryContact;
import com.health.doctor.mainPage.SummaryInteractorImpl;
import com.health.doctor.register.OnRegisterFinishedListener;
import com.health.doctor.register.RegisterInteractorImpl;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.http.HttpRequestListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/** The network layer against the backend stand-in, through the app's own interactors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerRequestTest {
    /**
     * Mobile number used only by the registration test, separate from the seed doctor's.
     */
    private static final String MOBILE = "13811112222";

    @Rule
    public final StubServerRule server = new StubServerRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The preferences helper must be set up before any request reads the user id or token from
        // it.
        AppSharedPreferencesHelper.init(app);
    }

    @Test
    public void theSeedDoctorLogsInAndLoadsTheHomePage() throws Exception {
        AtomicReference<String> login = new AtomicReference<>();
        new EvtarioHttpRequestUtil(app).doLogin(StubServerRule.DOCTOR_MOBILE,
                StubServerRule.DOCTOR_PASSWORD, "DOCTOR", recorder(login));
        // If no callback arrives within await's 30-second limit, the reference stays null and
        // parsing here fails the test.
        JSONObject account = EvtarioHttpRequestUtil.parseDataObject(StubServerRule.await(login));
        // Saving this id and token is what lets the home-page request that follows pass the
        // server's session check.
        AppSharedPreferencesHelper.setCurrentUid(account.getString("user_guid"));
        AppSharedPreferencesHelper.setCurrentUserToken(account.getString("token"));

        AtomicReference<String> home = new AtomicReference<>();
        new SummaryInteractorImpl(app).getDoctorFirstPage("", "", summaryListener(home));
        JSONObject data = EvtarioHttpRequestUtil.parseDataObject(StubServerRule.await(home));
        // The expected name comes from the server's seed data for the logged-in doctor.
        assertEquals("Chen Li", data.getJSONObject("user_info").getString("doctor_name"));
    }

    @Test
    public void aWrongSmsCodeIsRefusedWithTheServersMessage() throws Exception {
        // A real code is issued for this mobile first, so the refusal comes from the code not
        // matching rather than from no code existing.
        server.store().sendSmsCode(MOBILE, "register");
        AtomicReference<String> result = new AtomicReference<>();
        new RegisterInteractorImpl(app).register(MOBILE, "secret1", "000000x", "DOCTOR",
                registerListener(result));
        assertEquals("The verification code is wrong or has expired.", StubServerRule.await(result));
    }

    @Test
    public void theHomePageWithoutAValidTokenIsRefused() throws Exception {
        // Sets a token the server never issued, so the home-page request gets the login-expired
        // message.
        AppSharedPreferencesHelper.setCurrentUserToken("not-a-session");
        AtomicReference<String> result = new AtomicReference<>();
        new SummaryInteractorImpl(app).getDoctorFirstPage("", "", summaryListener(result));
        assertEquals("Your login has expired. Please log in again.", StubServerRule.await(result));
    }

    /** Records the body on success, the message on failure. */
    private static HttpRequestListener recorder(final AtomicReference<String> result) {
        // Success and failure write into the same reference, so tests tell them apart by content;
        // await stops at the first non-null value.
        return new HttpRequestListener() {
            @Override
            public void onSuccess(String body) {
                result.set(body);
            }

            @Override
            public boolean onFailure(int type, String msg) {
                result.set(msg);
                return true;
            }
        };
    }

    /** Records "ok" on success, the message on failure. */
    private static OnRegisterFinishedListener registerListener(final AtomicReference<String> result) {
        return new OnRegisterFinishedListener() {
            // Each specific error maps to its own fixed word, so an assertion shows which callback
            // ran instead of the server message.
            public void onAuthorityCodeError() { result.set("code error"); }
            public void onUsernameError() { result.set("username error"); }
            public void onPasswordError() { result.set("password error"); }
            public void onAccountTypeError() { result.set("type error"); }
            public void onSuccess(String body) { result.set("ok"); }
            public void onFailure(String msg) { result.set(msg); }
            // The protocol callback records the URL it receives, so this outcome is also visible
            // to the test.
            public void onProtocolFetch(String url) { result.set(url); }
        };
    }

    /** Records the body on success, the message on failure. */
    private static SummaryContact.OnGetSummaryFinishedListener summaryListener(final AtomicReference<String> result) {
        return new SummaryContact.OnGetSummaryFinishedListener() {
            // Like recorder, this listener stores the body on success and the message on failure
            // in one reference.
            public void onGetSummarySuccess(String body) { result.set(body); }
            public void onGetSummaryFailure(String msg) { result.set(msg); }
        };
    }
}
