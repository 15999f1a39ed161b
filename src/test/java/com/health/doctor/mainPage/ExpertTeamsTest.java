package com.health.doctor.mainPage;

import android.webkit.WebView;

import com.health.doctor.AppDriver;
import com.health.doctor.WebViewActivity;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

        String url = shadowOf((WebView) AppDriver.view(web, R.id.appbase_web_view)).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        String page;
        try (InputStream in = c.getInputStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("<p class=\"sub\">Peach Valley People&#39;s Hospital</p>"));
        assertTrue(page, page.contains("<p>Cardiology: Chen Li (Chief Physician), Wang Fang (Attending Physician)</p>"));
        assertTrue(page, page.contains("<p>General Surgery: Liu Yang (Attending Physician)</p>"));
    }
}
