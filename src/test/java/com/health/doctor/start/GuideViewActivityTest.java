/*
 * Opens the guide pages from the About screen on the Mine tab while signed in. It pages the
 * ViewPager through its three pages and watches the last indicator dot: visible on the first page,
 * gone on the third. Tapping start must bring back that same About screen, not the login or main
 * screen.
 */
package com.health.doctor.start;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.health.doctor.AppDriver;
import com.health.doctor.about.AboutActivity;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/** The welcome pages from About: three pages, then "start" closes them (the login is valid). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GuideViewActivityTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theGuidePagesThroughAndStartReturnsToTheApp() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.about));
        AboutActivity about = app.waitFor(AboutActivity.class);
        app.clickText(about, about.getString(R.string.layout_about_welcome));

        GuideViewActivity guide = app.waitFor(GuideViewActivity.class);
        ViewPager pager = (ViewPager) AppDriver.view(guide, R.id.guidePages);
        View lastDot = AppDriver.view(guide, R.id.iv_pointthree);
        // On the first page, index 0, the last dot shows.
        assertEquals(View.VISIBLE, lastDot.getVisibility());
        // Moves to page 1, then page 2, with a driver step after each, rather than jumping
        // straight to the end.
        pager.setCurrentItem(1);
        app.step();
        pager.setCurrentItem(2);
        app.step();
        // On index 2, the third page, the last dot is hidden.
        assertEquals(View.GONE, lastDot.getVisibility());

        app.clickText(guide, guide.getString(R.string.layout_guide_start));
        app.waitUntil("the guide to close", () -> app.top() == about);
    }
}
