/*
 * Logs in through the app driver against a server started for this test and opens a patient's
 * detail screen through the same helper the list uses. It then uses the title-bar popup menu
 * twice, first to edit the remark and then to block the chat. Each change is checked in the
 * server's friendship record for doctor D0001 and patient P0001. It is also checked on screen: the
 * remark by reopening the editor, and the block by waiting for the block mark to show.
 */
package com.health.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.IntentUtils;
import com.health.doctor.paientdetail.PatientDetailActivity;
import com.health.im.conversation.setting.remark.UpdateRemarkActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

/**
 * The patient's menu: the remark edited on UpdateRemarkActivity and the chat block
 * (UpdateSingeChatShieldStatusPresenterImpl) are saved on the server, and the patient screen
 * shows the new state.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PatientRemarkAndShieldTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theRemarkAndTheBlockAreSavedOnTheServer() {
        MainActivity main = app.login();
        // The patient list's rows lead here through the same helper.
        IntentUtils.gotoPatientDetailActivity(main, "P0001");
        final PatientDetailActivity detail = app.waitFor(PatientDetailActivity.class);
        // Waits until the patient's name appears somewhere in the view tree, which shows the
        // detail data has arrived before the menu is used.
        app.waitUntil("the patient", () -> !AppDriver.viewsWithText(detail.getWindow().getDecorView(), "Zhang Wei").isEmpty());

        menuItem(detail, R.id.tv_menu_note);
        UpdateRemarkActivity remark = app.waitFor(UpdateRemarkActivity.class);
        app.type(remark, R.id.im_remark_input, "Prefers morning calls");
        app.clickText(remark, remark.getString(R.string.save));
        // Saving returns to the detail screen, and waiting for that lets the save finish before
        // the server record is read.
        app.waitFor(PatientDetailActivity.class);
        assertEquals("Prefers morning calls", friendship().getString("remark"));
        // Reopening the editor checks that it shows the saved remark, not just that the server
        // holds it.
        menuItem(detail, R.id.tv_menu_note);
        UpdateRemarkActivity again = app.waitFor(UpdateRemarkActivity.class);
        assertEquals("Prefers morning calls", AppDriver.text(again, R.id.im_remark_input));
        // Back closes the reopened editor without saving, so the next menu click lands on the
        // detail screen again.
        app.back();

        menuItem(app.waitFor(PatientDetailActivity.class), R.id.tv_menu_shield);
        // The block is awaited on the server first and then on screen, because the mark appears
        // only after the server's answer.
        app.waitUntil("the block on the server", () -> friendship().getIntValue("shielding_status") == 1);
        app.waitUntil("the block mark", () -> detail.findViewById(R.id.iv_shield).getVisibility() == View.VISIBLE);
    }

    /**
     * Taps the title bar's right image to open the menu, then clicks the item with this id in the
     * popup window Robolectric recorded last.
     */
    private void menuItem(PatientDetailActivity detail, int itemId) {
        app.click(detail.findViewById(com.seldafen.R.id.seldafen_title_right_image));
        PopupWindow menu = shadowOf(app.app()).getLatestPopupWindow();
        app.click(menu.getContentView().findViewById(itemId));
    }

    private JSONObject friendship() {
        // Locking the store keeps other threads holding the same lock from changing it during the
        // search; get(0) throws if no friendship matches this doctor and patient.
        synchronized (server.store()) {
            return server.store().where("friendships", f -> "D0001".equals(f.getString("doctor_guid"))
                    && "P0001".equals(f.getString("patient_guid"))).get(0);
        }
    }
}
