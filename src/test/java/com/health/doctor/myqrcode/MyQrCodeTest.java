/*
 * Two tests each log in and open "My QR code" from the mine tab. One waits for the card's hospital
 * line to match. The other opens the share menu, copies the link and reads it back from the
 * clipboard.
 */
package com.health.doctor.myqrcode;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.PopupWindow;

import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "My QR code" on the "me" page shows the doctor's card from the server; its share sends the card's page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyQrCodeTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theCardShowsHospitalAndOrganization() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.label_my_qr_code));
        MyQrCodeActivity card = app.waitFor(MyQrCodeActivity.class);
        // The whole hospital line is compared, so both names and the separator between them must
        // match exactly.
        app.waitUntil("the card from the server", () -> "Peach Valley People's Hospital | Peach Valley Medical Group"
                .equals(AppDriver.text(card, R.id.tv_hos)));
    }

    @Test
    public void sharingTheCardCopiesTheLinkOfTheDoctorsPage() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.label_my_qr_code));
        MyQrCodeActivity card = app.waitFor(MyQrCodeActivity.class);
        app.clickText(card, card.getString(R.string.share_text));
        // The popup is read from the application's shadow, and the wait ends as soon as any popup
        // window has been recorded there.
        app.waitUntil("the share menu", () -> shadowOf(app.app()).getLatestPopupWindow() != null);
        PopupWindow menu = shadowOf(app.app()).getLatestPopupWindow();
        app.clickText(menu.getContentView(), card.getString(R.string.appbase_share_copy_link));

        ClipboardManager clipboard = (ClipboardManager) card.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the text of the primary clip's first item.
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Only the suffix is checked, so the host part of the link does not matter, and the link
        // itself is the failure message.
        assertTrue(link, link.endsWith("/doctor/html/doctorIntro/doctorIntro.html?doctorguid=D0001"));
    }
}
