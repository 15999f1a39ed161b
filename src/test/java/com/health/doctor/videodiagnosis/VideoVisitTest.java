/*
 * Drives the app against the stub server through login, the home grid and a visit's detail page,
 * then checks the store's order row and the page text. The server rule and the app driver are set
 * up for each test. Every step that waits on a server answer polls with waitUntil and does not
 * assume the answer arrives at once.
 */
package com.health.doctor.videodiagnosis;

import android.app.Dialog;
import android.view.View;

import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.orderdetails.v.VideoOrderDetailsActivity;
import com.health.doctor.videodiagnosis.v.VideoDiagnosisActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServerRule;

/**
 * "Video visits" on the home grid lists the visits awaiting service; finishing one on its page
 * (the server tells that no video call took place) completes it on the server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoVisitTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void finishingAVideoVisitCompletesIt() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "Video visits");
        VideoDiagnosisActivity visits = app.waitFor(VideoDiagnosisActivity.class);
        app.clickText(visits, "Zhang Wei"); // O0008, awaiting service

        VideoOrderDetailsActivity detail = app.waitFor(VideoOrderDetailsActivity.class);
        View page = detail.getWindow().getDecorView();
        app.clickItem(page, "Finish visit");
        // Finishing sends a request, and the dialog only appears once the server answers. Checking
        // isShowing as well as non-null keeps the wait from passing on a dialog that was already
        // dismissed.
        app.waitUntil("the server's answer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        app.clickText(dialog.getWindow().getDecorView(), detail.getString(R.string.dialog_i_know));

        // Status 4 is the stored value the test takes to mean the visit is completed.
        app.waitUntil("the server to complete the visit", () -> orderStatus("O0008") == 4);
        app.waitUntil("the page to show it", () -> !AppDriver.viewsWithText(page, "Completed").isEmpty());
    }

    /**
     * Reads one order's status from the stub store under the store's own monitor, the same lock
     * the other tests take around store access.
     */
    private int orderStatus(String orderId) {
        synchronized (server.store()) {
            // fastjson's getIntValue gives 0 when the field is absent, so a row with no status
            // reads as 0, not as completed.
            return server.store().find("orders", "orderId", orderId).getIntValue("status");
        }
    }
}
