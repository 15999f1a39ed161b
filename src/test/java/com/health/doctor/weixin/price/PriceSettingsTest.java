/*
 * Goes from the service settings to the price screen, replaces the field showing the seeded
 * "30.00" with 45, and saves. It then checks that the store keeps the price as "45.00" and that
 * reopening the screen shows it again.
 */
package com.health.doctor.weixin.price;

import android.widget.EditText;

import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.weixin.PersonalWeiXinSettingsActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/** A consultation price saved on the price settings is kept by the server and shown again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PriceSettingsTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aSavedPriceIsShownAgain() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.personal_service_settings));
        PersonalWeiXinSettingsActivity settings = app.waitFor(PersonalWeiXinSettingsActivity.class);
        app.clickItem(settings.getWindow().getDecorView(), "Consultation prices");

        CounselingPriceSettingsActivity prices = app.waitFor(CounselingPriceSettingsActivity.class);
        // The prices appear after loading, and the field to edit is found by its current text.
        app.waitUntil("the phone price", () -> !AppDriver.viewsWithText(prices.getWindow().getDecorView(), "30.00").isEmpty());
        ((EditText) AppDriver.viewsWithText(prices.getWindow().getDecorView(), "30.00").get(0)).setText("45");
        app.clickText(prices, prices.getString(R.string.save));

        // The store is only read once the price screen has closed after saving.
        app.waitUntil("the price screen to close", prices::isDestroyed);
        // The typed "45" is expected back as "45.00", two decimals, under key "2", the entry of
        // the field that showed 30.00.
        assertEquals("45.00", server.store().doctorByGuid("D0001").getJSONObject("service")
                .getJSONObject("prices").getString("2"));
        // The settings screen is still alive under the closed one. Reopening the price screen
        // loads it again, so seeing 45.00 shows the kept value.
        app.clickItem(settings.getWindow().getDecorView(), "Consultation prices");
        CounselingPriceSettingsActivity again = app.waitFor(CounselingPriceSettingsActivity.class);
        app.waitUntil("the saved price", () -> !AppDriver.viewsWithText(again.getWindow().getDecorView(), "45.00").isEmpty());
    }
}
