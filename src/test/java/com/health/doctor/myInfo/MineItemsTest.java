/*
 * Checks two rows of the "me" tab against the stub server. Tapping the show-mobile row twice must
 * set the doctor's stored show_mobile value to 1 and then back to 0, with the row's label
 * following each change. Tapping received comments must open a web view whose URL ends at the
 * comments page.
 */
package com.health.doctor.myInfo;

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

import stubserver.StubServerRule;

import static org.junit.Assert.assertTrue;

/** Items of the "me" page: showing the mobile number to patients, and the received comments. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MineItemsTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theShowMobileRowTurnsTheSettingOffAndOnAgain() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        View page = main.getWindow().getDecorView();
        String row = main.getString(R.string.doctor_mine_item_show_mobile);
        // Waits for the "on" label first, so the toggle starts from a known state before the first
        // tap.
        app.waitForText(page, main.getString(R.string.doctor_mine_show_mobile_on));

        app.clickItem(page, row);
        // The stored value is awaited before the label, so each label is checked only after the
        // change has reached the server.
        app.waitUntil("the server to hide the mobile", () -> showMobile() == 1);
        app.waitForText(page, main.getString(R.string.doctor_mine_show_mobile_off));

        app.clickItem(page, row);
        app.waitUntil("the server to show the mobile", () -> showMobile() == 0);
        app.waitForText(page, main.getString(R.string.doctor_mine_show_mobile_on));
    }

    @Test
    public void receivedCommentsOpenTheCommentsPage() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.mine_item_received_comments));

        WebViewActivity web = app.waitFor(WebViewActivity.class);
        String url = AppDriver.loadedUrl(web);
        assertTrue(url, url.endsWith("/files/h5/comments.html"));
    }

    private int showMobile() {
        // Reads under the store's monitor, so the read does not interleave with other code that
        // locks the same object.
        synchronized (server.store()) {
            return server.store().doctorByGuid("D0001").getIntValue("show_mobile");
        }
    }
}
