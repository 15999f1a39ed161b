/*
 * Logs in, opens the expert teams entry on the home grid, and fetches the HTML that the web view's
 * URL serves from StubServerRule. The page is then checked for the hospital name and for each
 * department's doctors with their titles, all drawn from the store's seed data.
 */
package com.health.doctor.mainPage;

import com.health.doctor.AppDriver;
import com.health.doctor.WebViewActivity;
import com.health.doctor.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;

import stubserver.StubServerRule;

import static org.junit.Assert.assertTrue;

/** "Expert teams" on the home grid opens the page of the hospital's departments and their doctors. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExpertTeamsTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void expertTeamsShowTheHospitalsDepartmentsAndDoctors() throws IOException {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "Expert teams");
        WebViewActivity web = app.waitFor(WebViewActivity.class);

        String url = AppDriver.loadedUrl(web);
        // The page is fetched from the stub server by its URL instead of being read from the web
        // view, so its markup can be checked as text; the apostrophe appears HTML-escaped as
        // &#39;.
        String page = StubServerRule.page(url);
        assertTrue(page, page.contains("<p class=\"sub\">Peach Valley People&#39;s Hospital</p>"));
        assertTrue(page, page.contains("<p>Cardiology: Chen Li (Chief Physician), Wang Fang (Attending Physician)</p>"));
        assertTrue(page, page.contains("<p>General Surgery: Liu Yang (Attending Physician)</p>"));
    }
}
