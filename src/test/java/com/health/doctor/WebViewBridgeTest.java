/*
 * Signs in, opens the office-system web screen from the main screen and feeds its WebView client
 * four bridge links in turn, each a scheme prefix followed by URL-encoded JSON that names a
 * handler and its params. The doctor, publish and chat links each start a screen that the test
 * waits for and then leaves with back, so each next link is tapped on the web page again. The
 * login link goes through a full sign-in against the stub server and ends by checking the
 * JavaScript call the page was sent.
 */
package com.health.doctor;

import android.net.Uri;
import android.webkit.WebView;

import com.health.doctor.homepage.DoctorHomePageActivity;
import com.health.doctor.login.LoginActivity;
import com.health.doctor.main.MainActivity;
import com.health.doctor.publisharticle.PublishArticleActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.b.R;
import com.xbcx.im.ui.ChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page's bridge links (taogu://...): a doctor's details, the publish screen and a chat open; the
 * login link opens the login screen and, once signed in, hands the page the new token through its
 * callback.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebViewBridgeTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    /**
     * Set once the web screen is up; tap() and the final callback check both read it, so it must
     * be assigned before the first tap.
     */
    private WebView page;

    @Test
    public void bridgeLinksOpenTheirScreensAndTheLoginAnswersWithTheToken() {
        MainActivity main = app.login();
        app.clickText(main, "Office system");
        WebViewActivity web = app.waitFor(WebViewActivity.class);
        page = (WebView) AppDriver.view(web, R.id.appbase_web_view);

        tap("taogu://bussiness?", "{\"handler\":\"doctorDetail\",\"params\":{\"xbkpUser\":\"xb_d0002\"}}");
        DoctorHomePageActivity doctor = app.waitFor(DoctorHomePageActivity.class);
        // Waiting for the doctor's name, not only the screen, shows that the id in the link's
        // params was passed on and its details were loaded.
        app.waitUntil("Wang Fang's page", () -> !AppDriver.viewsWithText(doctor.getWindow().getDecorView(), "Wang Fang").isEmpty());
        app.back();

        tap("taogu://bussiness?", "{\"handler\":\"publishDoctorTalk\"}");
        app.waitFor(PublishArticleActivity.class);
        app.back();

        tap("taogu://im?", "{\"handler\":\"chat\",\"params\":{\"xbkpUser\":\"xb_d0003\",\"name\":\"Zhao Lei\"}}");
        // The chat is checked by the id it was opened with, which must be the xbkpUser from the
        // link's params.
        assertEquals("xb_d0003", app.waitFor(ChatActivity.class).getIntent().getStringExtra(ChatActivity.EXTRA_ID));
        app.back();

        tap("taogu://functional?", "{\"handler\":\"login\",\"callback\":\"onLogin\"}");
        LoginActivity login = app.waitFor(LoginActivity.class);
        app.type(login, R.id.username, StubServerRule.DOCTOR_MOBILE);
        app.type(login, R.id.password, StubServerRule.DOCTOR_PASSWORD);
        app.clickText(login, login.getString(R.string.layout_sign_in));
        app.waitFor(WebViewActivity.class);
        // The token is read after sign-in has finished; the store lookup proves the server issued
        // it for a doctor, and the same value must reach the page.
        String token = AppSharedPreferencesHelper.getCurrentUserToken();
        assertNotNull(server.store().doctorOfToken(token));
        // The page learns of the login through a javascript: URL that calls the link's callback
        // name with a JSON object holding the token, so the last loaded URL is polled until it
        // matches.
        app.waitUntil("the page's callback", () -> ("javascript:onLogin({\"token\":\"" + token + "\"})")
                .equals(shadowOf(page).getLastLoadedUrl()));
    }

    /** The page's link, as the WebView hands it over when tapped. */
    private void tap(String bridge, String json) {
        // Uri.encode percent-encodes the JSON's braces and quotes; the client must return true,
        // meaning it handled the link itself instead of letting the WebView load it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, bridge + Uri.encode(json)));
        app.step();
    }
}
