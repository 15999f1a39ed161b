/*
 * Drives the app against a stub server: it logs in, opens the office web page and hands the page's
 * WebViewClient a bridge link just as a tap would. It then checks that the 114 registration detail
 * opens and shows that order's date, and that the web page itself has been destroyed.
 */
package com.health.doctor;

import android.net.Uri;
import android.webkit.WebView;

import com.health.doctor.appointment114recorddetail.AppointmentRecordDetailActivity;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page's registration link (the bridge call BJRegisterDetail with an orderId) closes the page
 * and opens that 114 registration.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RegistrationLinkTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aRegistrationLinkOpensTheRegistration() {
        MainActivity main = app.login();
        app.clickText(main, "Office system");
        WebViewActivity web = app.waitFor(WebViewActivity.class);
        WebView page = (WebView) AppDriver.view(web, R.id.appbase_web_view);
        // the page's link, as the WebView hands it over when tapped
        String link = "taogu://bussiness?" + Uri.encode("{\"handler\":\"BJRegisterDetail\",\"params\":{\"orderId\":\"R114001\"}}");
        // A true result means the client handled the link itself rather than letting the WebView
        // load it as a URL.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));

        AppointmentRecordDetailActivity detail = app.waitFor(AppointmentRecordDetailActivity.class);
        // The first argument only names what is awaited; the check polls until some view shows the
        // registration's date, which happens once the order's data has loaded.
        app.waitUntil("Zhang Wei's registration", () -> !AppDriver.viewsWithText(detail.getWindow().getDecorView(), "2030-06-10 Afternoon").isEmpty());
        // Destroyed, not merely paused, shows the link closed the web page instead of stacking the
        // detail on top of it.
        assertTrue(web.isDestroyed());
    }
}
