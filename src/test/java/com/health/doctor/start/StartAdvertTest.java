/*
 * Checks the start advert flow against the store's system section. The first test launches once
 * and waits until the picture file exists and AppStartService has stopped. It compares the file's
 * bytes and the stored URL, then restarts: the advert screen must show the 360-pixel-wide bitmap,
 * and a tap must open that URL in a WebViewActivity. The second test removes the advert first, so
 * the launch passes through DisplayAdvertActivity to login and no picture is stored.
 */
package com.health.doctor.start;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.health.doctor.AppDriver;
import com.health.doctor.WebViewActivity;
import com.health.doctor.login.LoginActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;

import stubserver.Png;
import stubserver.StubServerRule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * AppStartService fetches the echo at every start and stores its advert with the downloaded
 * picture; the next start shows it (DisplayAdvertActivity), and a tap opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartAdvertTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theStartStoresTheAdvertAndTheNextStartShowsIt() throws Exception {
        String page = server.server().baseUrl() + "files/h5/advert.html";
        app.launch();
        // Requires the service to have stopped as well as the file to exist, so the checks below
        // read a finished file.
        app.waitUntil("the advert picture", () -> new File(AppSharedPreferencesHelper.getAppStartAdvertImage()).isFile()
                && !app.isRunning(AppStartService.class));
        File picture = new File(AppSharedPreferencesHelper.getAppStartAdvertImage());
        assertArrayEquals(Png.forName("advert_360x640.png"), Files.readAllBytes(picture.toPath()));
        assertEquals(page, AppSharedPreferencesHelper.getAppStartAdvertUrl());

        Activity advert = app.restart();
        assertTrue(advert instanceof DisplayAdvertActivity);
        ImageView image = (ImageView) AppDriver.view(advert, R.id.advert_image_view);
        // A width of 360 ties the shown bitmap to the 360x640 picture.
        assertEquals(360, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        app.click(advert, R.id.display_advert_layout);
        WebViewActivity web = app.waitFor(WebViewActivity.class);
        // The tap must pass the stored page address as the url extra.
        assertEquals(page, web.getIntent().getStringExtra("url"));
    }

    @Test
    public void withoutAnAdvertTheAdvertScreenClosesAtOnce() {
        // Without the advert entry, the start has no advert to store or show.
        server.store().section("system").remove("advert");
        Activity reached = app.launch();
        assertTrue(reached instanceof LoginActivity);
        // history holds simple class names, so this shows the advert screen was opened even though
        // the launch ends on login.
        assertTrue(app.history().contains(DisplayAdvertActivity.class.getSimpleName()));
        app.waitUntil("the echo", () -> !app.isRunning(AppStartService.class));
        // Checked after the service stops, so a late write of the picture would still be caught.
        assertFalse(new File(AppSharedPreferencesHelper.getAppStartAdvertImage()).isFile());
    }
}
