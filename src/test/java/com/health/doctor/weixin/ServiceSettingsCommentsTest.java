/*
 * Goes from the Mine tab to the service settings, taps the comments item and checks that the web
 * view opened on the URL built from the host system property.
 */
package com.health.doctor.weixin;

import com.health.doctor.AppDriver;
import com.health.doctor.WebViewActivity;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/** The service settings' "Comments received" opens the comments page the server names. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ServiceSettingsCommentsTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theCommentsItemOpensTheCommentsPage() {
        MainActivity main = app.login();
        // The service settings item lies under the Mine tab, so the tab is switched before its
        // text is searched for.
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.personal_service_settings));
        PersonalWeiXinSettingsActivity settings = app.waitFor(PersonalWeiXinSettingsActivity.class);
        app.clickItem(settings.getWindow().getDecorView(), "Comments received");

        WebViewActivity comments = app.waitFor(WebViewActivity.class);
        // The expected URL is the "seldafen.host" property joined directly to the page path, with
        // no separator added here.
        assertEquals(System.getProperty("seldafen.host") + "files/h5/comments.html",
                AppDriver.loadedUrl(comments));
    }
}
