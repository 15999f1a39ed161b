/*
 * Covers the consultation switch screen, reached either from the service settings or from the
 * consultations list. Each of the three tests edits the store's orders or D0001's records before
 * logging in. Taps on a switch may raise a confirm dialog, and its right button confirms. Results
 * are read back from D0001's service object, where "need_consult" and "need_video_consult" hold
 * "1" when closed and "0" when open, as the waits treat them. The helpers find a switch by the
 * title of its card, so every lookup starts from a title string.
 */
package com.health.doctor.weixin.consult;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.order.list.OrderListActivity;
import com.health.doctor.weixin.PersonalWeiXinSettingsActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With no video consultation waiting, video consultations close on the switch; consultations,
 * with some still waiting for the doctor, are not closed and the server's reason shows. Opened
 * from the closed consultations list, consultations open and the list shows the orders on return.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ConsultingSwitchTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void closingIsRefusedWhileConsultationsWait() {
        // The doctor has finished every video consultation.
        for (JSONObject order : server.store().where("orders", o -> o.getIntValue("type") == 4)) {
            order.put("status", 4);
        }
        // The number of non-video orders in status 1 or 2 must appear in the refusal. For example,
        // 3 such orders give "You still have 3 consultation(s) to finish."
        int waiting = server.store().where("orders", o -> o.getIntValue("type") != 4
                && (o.getIntValue("status") == 1 || o.getIntValue("status") == 2)).size();
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.personal_service_settings));
        PersonalWeiXinSettingsActivity settings = app.waitFor(PersonalWeiXinSettingsActivity.class);
        app.clickItem(settings.getWindow().getDecorView(), "Consultation switches");
        ConsultingSwitchActivity switches = app.waitFor(ConsultingSwitchActivity.class);
        View root = switches.getWindow().getDecorView();
        String videoTitle = switches.getString(R.string.consulting_video_consult_switch_title);
        // The switch cards appear after loading, so the test waits for the video card's title
        // before looking for its switch.
        app.waitUntil("the video switch", () -> !AppDriver.viewsWithText(root, videoTitle).isEmpty());

        app.click(switchOf(root, videoTitle));
        // The dialog just raised by the tap is the confirm, and its right button goes ahead with
        // closing.
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        app.waitUntil("video consultations to close", () -> "1".equals(service().getString("need_video_consult")));

        app.click(switchOf(root, switches.getString(R.string.consulting_consult_switch_title)));
        Dialog confirm = ShadowDialog.getLatestDialog();
        app.click(confirm.findViewById(R.id.btn_right));
        // The refusal arrives as a new dialog. Waiting until the latest dialog is no longer the
        // confirm catches that new dialog.
        app.waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() != confirm);
        String reason = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString();
        assertTrue(reason, reason.startsWith("You still have " + waiting + " consultation(s) to finish."));
        // need_consult is still "0", meaning consultations stayed open after the refusal.
        assertEquals("0", service().getString("need_consult"));
    }

    @Test
    public void openingConsultationsFromTheirListRefreshesIt() {
        // Closing consultations first gives the switch something to open.
        service().put("need_consult", "1");
        ConsultingSwitchActivity switches = openSwitchesFromConsultations();
        View root = switches.getWindow().getDecorView();
        String title = switches.getString(R.string.consulting_consult_switch_title);

        // the screen takes the answer before Back, as a user sees the switch turn on first
        turnOn(root, title);
        app.back();
        // Back leads to the OrderListActivity that opened the switch screen.
        View list = app.waitFor(OrderListActivity.class).getWindow().getDecorView();
        // O0004, the newest order
        app.waitUntil("the orders", () -> !AppDriver.viewsWithText(list, "2024-05-22 08:30").isEmpty());
    }

    @Test
    public void aDoctorWithoutVideoConsultationsOpensConsultations() {
        // Turning off show_video_access is expected to drop the video card from the switch screen.
        server.store().doctorByGuid("D0001").getJSONObject("settings").put("show_video_access", "0");
        service().put("need_consult", "1");
        ConsultingSwitchActivity switches = openSwitchesFromConsultations();
        View root = switches.getWindow().getDecorView();
        String title = switches.getString(R.string.consulting_consult_switch_title);
        // Only the consultation card may show. The video card's title must be absent once the
        // consultation card has loaded.
        assertTrue(AppDriver.viewsWithText(root, switches.getString(R.string.consulting_video_consult_switch_title)).isEmpty());

        turnOn(root, title);
    }

    /**
     * Read live from the store on every call, so each poll sees what the server wrote last.
     */
    private JSONObject service() {
        return server.store().doctorByGuid("D0001").getJSONObject("service");
    }

    /** The switch image of the card titled title. */
    private static View switchOf(View root, String title) {
        // Starts at the first view showing the title and climbs to the nearest ancestor that
        // contains an R.id.image view, which is the card holding that title's switch.
        View card = AppDriver.viewsWithText(root, title).get(0);
        while (card.findViewById(R.id.image) == null) {
            card = (View) card.getParent();
        }
        return card.findViewById(R.id.image);
    }

    /** Consultations → the consultation switch, once its card shows. */
    private ConsultingSwitchActivity openSwitchesFromConsultations() {
        MainActivity main = app.login();
        // Consultations on the home grid opens OrderListActivity. Its consulting-switch text then
        // leads to the switch screen.
        app.clickItem(main.getWindow().getDecorView(), "Consultations");
        OrderListActivity orders = app.waitFor(OrderListActivity.class);
        app.clickText(orders, orders.getString(R.string.consulting_switch));
        ConsultingSwitchActivity switches = app.waitFor(ConsultingSwitchActivity.class);
        View root = switches.getWindow().getDecorView();
        String title = switches.getString(R.string.consulting_consult_switch_title);
        app.waitUntil("the consultation switch", () -> !AppDriver.viewsWithText(root, title).isEmpty());
        return switches;
    }

    /** Taps the switch of the card titled title and waits until the server and the switch show it on. */
    private void turnOn(View root, String title) {
        app.click(switchOf(root, title));
        // The server must record "0" first. Then the image is found again on every poll and must
        // show the switch_on drawable, read through Robolectric's shadow of the drawable.
        app.waitUntil("consultations to open", () -> "0".equals(service().getString("need_consult")));
        app.waitUntil("the switch to show on", () -> shadowOf(((ImageView) switchOf(root, title)).getDrawable())
                .getCreatedFromResId() == com.seldafen.R.drawable.switch_on);
    }
}
