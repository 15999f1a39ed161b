package com.module.netease.nim;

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

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/**
 * The NetEase video call of a video visit: it calls the patient's video account, shows the call
 * time while connected and hangs up on back; once the patient cancelled the visit, the server
 * refuses the call and no call starts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoCallTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theCallRunsUntilBackAndIsRefusedOnceTheVisitIsCancelled() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "Video visits");
        app.clickText(app.waitFor(VideoDiagnosisActivity.class), "Zhang Wei"); // O0008, awaiting service
        VideoOrderDetailsActivity detail = app.waitFor(VideoOrderDetailsActivity.class);
        View page = detail.getWindow().getDecorView();

        app.clickItem(page, "Start video");
        VideoCallActivity call = app.waitFor(VideoCallActivity.class);
        assertEquals("Zhang Wei", AppDriver.text(call, R.id.im_video_peer));
        app.waitUntil("the call to connect", () -> AppDriver.text(call, R.id.im_video_state).startsWith("In call"));
        app.run(2000);
        assertEquals(call.getString(R.string.im_video_in_call, "00:02"), AppDriver.text(call, R.id.im_video_state));
        app.back();
        app.waitFor(VideoOrderDetailsActivity.class);

        synchronized (server.store()) {
            server.store().find("orders", "orderId", "O0008").put("status", 3); // the patient cancelled
        }
        int started = app.history().size();
        app.clickItem(page, "Start video");
        app.waitUntil("the server's refusal", () -> "A video call can only be made while the consultation is in service."
                .equals(AppDriver.lastToast()));
        assertEquals(started, app.history().size());
    }
}
