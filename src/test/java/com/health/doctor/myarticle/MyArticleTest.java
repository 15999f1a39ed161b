/*
 * Logs in, opens "My articles" from the mine tab, opens a talk's web page and returns, then
 * long-presses the same talk, confirms, and checks the empty prompt and the store. Every lookup of
 * the talk row matches the title constant.
 */
package com.health.doctor.myarticle;

import android.app.Dialog;
import android.view.View;

import com.health.doctor.AppDriver;
import com.health.doctor.WebViewActivity;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/**
 * "My articles": a tap on a talk opens its page; a long press deletes it on the server, and with
 * the last one gone the list shows the server's empty prompt.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyArticleTest {

    private static final String TALK = "Five habits for a healthy heart";

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aTalkOpensAndIsDeleted() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.mine_item_my_article));
        MyArticleActivity mine = app.waitFor(MyArticleActivity.class);
        View page = mine.getWindow().getDecorView();
        app.waitUntil("the talk", () -> !AppDriver.viewsWithText(page, TALK).isEmpty());

        app.tap(AppDriver.viewsWithText(page, TALK).get(0));
        WebViewActivity talk = app.waitFor(WebViewActivity.class);
        // The expected URL is the host system property plus the page path, carrying talk id T0001,
        // the same id whose store row is later deleted.
        assertEquals(System.getProperty("seldafen.host") + "h5/doctortalk.html?talkId=T0001&roleType=DOCTOR&source=myDoctorTalks",
                AppDriver.loadedUrl(talk));
        app.back();

        app.waitFor(MyArticleActivity.class);
        // The row is looked up again after returning, rather than reusing the view from the
        // earlier tap.
        app.longPress(AppDriver.viewsWithText(page, TALK).get(0));
        // The latest dialog is the confirmation raised by the long press.
        Dialog confirm = ShadowDialog.getLatestDialog();
        app.clickText(confirm.getWindow().getDecorView(), mine.getString(R.string.sure));
        // The test waits for the empty-view include to become visible before reading its text.
        app.waitUntil("the empty prompt", () -> mine.findViewById(R.id.empty_view_include).getVisibility() == View.VISIBLE);
        assertEquals("You have not published a talk yet.", AppDriver.text(mine, R.id.none_tv));
        synchronized (server.store()) {
            // find returns null once the talk row is gone.
            assertEquals(null, server.store().find("talks", "talkId", "T0001"));
        }
    }
}
