/*
 * Logs in, opens a video visit awaiting service, starts a call, waits for it to connect and hangs
 * up. It then finishes the visit, checks the confirmation text, confirms and waits for the store
 * to show order O0008 at status 4.
 */
package com.health.doctor.orderdetails;

import android.app.Dialog;
import android.view.View;

import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.orderdetails.v.VideoOrderDetailsActivity;
import com.health.doctor.videodiagnosis.v.VideoDiagnosisActivity;
import com.module.netease.nim.VideoCallActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServerRule;

import static org.junit.Assert.assertFalse;

/** After a connected video call, finishing the visit asks to finish it and completes it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CalledVideoVisitTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aVisitWithACallIsFinishedAsCalled() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "Video visits");
        VideoDiagnosisActivity visits = app.waitFor(VideoDiagnosisActivity.class);
        app.clickText(visits, "Zhang Wei"); // O0008, awaiting service
        VideoOrderDetailsActivity detail = app.waitFor(VideoOrderDetailsActivity.class);
        View page = detail.getWindow().getDecorView();

        app.clickItem(page, "Start video");
        VideoCallActivity call = app.waitFor(VideoCallActivity.class);
        // Only the prefix of the call state text is matched, so anything that follows it is
        // ignored.
        app.waitUntil("the call to connect", () -> AppDriver.text(call, R.id.im_video_state).startsWith("In call"));
        app.click(call, R.id.im_video_hang_up);
        // Hanging up returns to the same detail activity, so the captured page view stays valid.
        app.waitFor(VideoOrderDetailsActivity.class);

        app.clickItem(page, "Finish visit");
        // Both checks are needed: there may be no dialog yet, or the latest one may already be
        // dismissed.
        app.waitUntil("the server's answer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogView = dialog.getWindow().getDecorView();
        // The dialog text must name the visit's patient.
        assertFalse(AppDriver.viewsWithText(dialogView, "Finish the video visit with Zhang Wei?").isEmpty());
        app.clickText(dialogView, detail.getString(R.string.ok));

        app.waitUntil("the server to complete the visit", () -> orderStatus("O0008") == 4);
    }

    /**
     * Reads the order's status under the store lock. find returns null for an unknown id, so a
     * missing order makes getIntValue throw instead of returning a status.
     */
    private int orderStatus(String orderId) {
        synchronized (server.store()) {
            return server.store().find("orders", "orderId", orderId).getIntValue("status");
        }
    }
}
