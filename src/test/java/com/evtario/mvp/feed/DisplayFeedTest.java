package com.evtario.mvp.feed;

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

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home page's reading card opens the whole feed; an entry opens its page under its name. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DisplayFeedTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void anEntryOfTheFeedOpensItsPage() {
        MainActivity main = app.login();
        app.clickText(main, "Reading");
        DisplayFeedActivity feed = app.waitFor(DisplayFeedActivity.class);
        app.clickItem(feed.getWindow().getDecorView(), "Reading an ECG quickly");

        WebViewActivity page = app.waitFor(WebViewActivity.class);
        assertEquals("Reading an ECG quickly", page.getTitle().toString());
        assertEquals(System.getProperty("seldafen.host") + "files/h5/feed_2.html",
                shadowOf((WebView) page.findViewById(R.id.appbase_web_view)).getLastLoadedUrl());
    }
}
