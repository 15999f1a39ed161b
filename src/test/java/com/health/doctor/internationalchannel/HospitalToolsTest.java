/*
 * Logs in, opens the tools list from the home grid, taps one tool and checks that the web view
 * loads that tool's page. Only the end of the URL is compared, so the host part does not matter.
 */
package com.health.doctor.internationalchannel;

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

import static org.junit.Assert.assertTrue;

/** "Doctor tools" on the home grid lists the tools; a tool opens its page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HospitalToolsTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aToolOpensItsPage() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "Doctor tools");
        HospitalToolsActivity tools = app.waitFor(HospitalToolsActivity.class);
        app.clickItem(tools.getWindow().getDecorView(), "BMI calculator");

        WebViewActivity web = app.waitFor(WebViewActivity.class);
        String url = AppDriver.loadedUrl(web);
        // The URL doubles as the assertion message, so a mismatch prints what was actually loaded.
        assertTrue(url, url.endsWith("/files/h5/tool_bmi.html"));
    }
}
