/*
 * Signs in, opens the registration records from the me tab and picks a registration whose visit is
 * past, so its detail offers a completed button instead of cancel. Tapping that button still sends
 * a cancel request. The result screen must show its failure block with the server's reason, and
 * the stored registration must still have no cancelled time.
 */
package com.health.doctor.appointment114recorddetail;

import android.view.View;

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

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A registration whose visit is over still asks the server when its "Completed" button is tapped;
 * the server refuses to cancel it and the result page shows its reason.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CancelRefusedTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aPastVisitIsNotCancelled() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.my_register));
        AppointmentRecordActivity records = app.waitFor(AppointmentRecordActivity.class);
        app.clickText(records, "Sun Hao"); // R114002, visit on 2024-05-06

        AppointmentRecordDetailActivity detail = app.waitFor(AppointmentRecordDetailActivity.class);
        // No confirm dialog is passed here, unlike the booked case; the test goes straight on to
        // the result screen.
        app.clickText(detail, detail.getString(R.string.appoinemtn_114_completed_btn));

        CancelAppointmentResultActivity result = app.waitFor(CancelAppointmentResultActivity.class);
        // Only one of the two tip blocks may show: the failure one is visible and the success one
        // is gone.
        assertEquals(View.VISIBLE, result.findViewById(R.id.failure_tips).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.success_tips).getVisibility());
        assertEquals("The visit has taken place; the registration can no longer be cancelled.",
                AppDriver.text(result, R.id.failure_reason));
        // The record is read under the same lock the server holds while answering, so the read
        // sees a settled record.
        synchronized (server.store()) {
            // A null cancelled_time marks a registration that is still not cancelled; the
            // booked-registration test checks the opposite.
            assertNull(server.store().find("registrations", "orderId", "R114002").getString("cancelled_time"));
        }
    }
}
