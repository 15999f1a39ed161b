/*
 * Three tests each sign in, open the About screen through the me tab and work one of its controls.
 * The update check runs twice around an edit of the stub server's latest-version record, so the
 * same button first gives the up-to-date toast and then an update dialog titled with the new
 * version name. The sound check box is checked against the saved preference and against a freshly
 * opened About screen. Sharing is followed through its popup menu to the system clipboard.
 */
package com.health.doctor.about;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The About page of "me": the update check, the notification sound and sharing the app. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AboutTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theUpdateCheckSaysLatestThenOffersTheNewerVersion() {
        MainActivity main = app.login();
        AboutActivity about = openAbout(main);
        // Both checks click this same label, read once from the screen's resources.
        String check = about.getString(R.string.layout_about_upgrade);
        // the server's latest version is the installed one (427)
        app.clickText(about, check);
        // When the versions match, the answer is a toast, not a dialog, so the wait polls the last
        // toast's text.
        app.waitUntil("the latest-version note", () -> about.getString(R.string.pv_update_latest).equals(AppDriver.lastToast()));

        // Both fields change under the store's lock, so the server cannot answer the second check
        // with the raised code but the old name.
        synchronized (server.store()) {
            server.store().section("system").getJSONObject("latest_version").put("version_code", 428);
            server.store().section("system").getJSONObject("latest_version").put("version_name", "5.4.3");
        }
        app.clickText(about, check);
        // The dialog comes only after the server's answer, so the test polls for it instead of
        // reading it at once.
        app.waitUntil("the update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        // The expected title is the update string formatted with the new version name.
        assertEquals(about.getString(R.string.pv_update_title, "5.4.3"), shadowOf(offer).getTitle().toString());
    }

    @Test
    public void theNotificationSoundSettingIsKept() {
        MainActivity main = app.login();
        AboutActivity about = openAbout(main);
        CheckBox sound = (CheckBox) AppDriver.view(about, R.id.notification_sound_open);
        // The seed state is sound on; the preference is asserted straight after the click, so the
        // box writes it with no separate save step.
        assertTrue(sound.isChecked());
        app.click(sound);
        assertFalse(AppSharedPreferencesHelper.isNotificationSoundOpened());

        // Leaving and opening the screen again shows the box is filled from the stored preference,
        // not kept from the old screen.
        app.back();
        AboutActivity again = openAbout(main);
        assertFalse(((CheckBox) AppDriver.view(again, R.id.notification_sound_open)).isChecked());
    }

    @Test
    public void sharingTheAppCopiesTheLinkFromTheServer() {
        MainActivity main = app.login();
        AboutActivity about = openAbout(main);
        app.clickText(about, about.getString(R.string.share_text));
        // The share menu is a popup window tracked on the application, so the application's shadow
        // is asked for it.
        app.waitUntil("the share menu", () -> shadowOf(app.app()).getLatestPopupWindow() != null);
        PopupWindow menu = shadowOf(app.app()).getLatestPopupWindow();
        app.clickText(menu.getContentView(), about.getString(R.string.appbase_share_copy_link));

        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Only the start and end are fixed, leaving the local stub server's port open; on failure
        // the message is the link itself.
        assertTrue(link, link.startsWith("http://127.0.0.1:") && link.endsWith("/files/h5/download.html"));
    }

    /**
     * Can be called more than once with the same main screen, as the sound test does after going
     * back.
     */
    private AboutActivity openAbout(MainActivity main) {
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.about));
        return app.waitFor(AboutActivity.class);
    }
}
