/*
 * Signs in, opens the registration records from the me tab and a booked registration's detail,
 * then cancels it through the confirm dialog. The test checks that the stub server's record gained
 * a cancelled time. Back on the detail screen, the cancel button must be gone and the cancelled
 * tip shown.
 */
package com.health.doctor.appointment114recorddetail;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.appointment114cancelresult.CancelAppointmentResultActivity;
import com.health.doctor.appointment114recordlist.AppointmentRecordActivity;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServerRule;

import static org.junit.Assert.assertNotNull;

/**
 * A booked 114 registration, opened from the registration records of the "me" page, is cancelled
 * on the server and then shows as cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CancelRegistrationTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void cancellingABookedRegistration() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.my_register));
        AppointmentRecordActivity records = app.waitFor(AppointmentRecordActivity.class);
        app.clickText(records, "Zhang Wei");

        AppointmentRecordDetailActivity detail = app.waitFor(AppointmentRecordDetailActivity.class);
        app.clickText(detail, detail.getString(R.string.appoinemtn_114_cancel_btn));
        // The confirm dialog is the latest one shown, and its left button is the one that confirms
        // the cancel.
        Dialog confirm = ShadowDialog.getLatestDialog();
        app.click(confirm.findViewById(R.id.btn_left));

        app.waitFor(CancelAppointmentResultActivity.class);
        // R114001 is the order id of the registration tapped above; a non-null cancelled_time
        // proves the server carried out the cancel.
        JSONObject registration = server.store().find("registrations", "orderId", "R114001");
        assertNotNull(registration.getString("cancelled_time"));

        // Back from the result returns to the detail activity captured before the cancel, which
        // must refresh itself; the wait polls that same object.
        app.back();
        app.waitFor(AppointmentRecordDetailActivity.class);
        app.waitUntil("the cancelled state", () -> detail.findViewById(R.id.cancel_tips).getVisibility() == View.VISIBLE
                && detail.findViewById(R.id.cancel).getVisibility() == View.GONE);
    }
}
