package com.health.doctor.mainPage.appointment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

/**
 * Accepting a new event appointment (the screen nothing opens, so started by intent) hands it to
 * the handled tab and the server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppointmentListTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void acceptingANewAppointmentMovesItToTheHandledOnes() {
        MainActivity main = app.login();
        main.startActivity(new Intent(main, AppointmentListActivity.class));
        AppointmentListActivity screen = app.waitFor(AppointmentListActivity.class);
        String patient = screen.getString(R.string.appointment_paient, "Zhang Wei");
        View root = screen.getWindow().getDecorView();
        app.waitUntil("the new appointment", () -> !AppDriver.viewsWithText(root, patient).isEmpty());
        // The handled tab has loaded too (Li Na's), so the accepted one is not also in its first page.
        String handled = screen.getString(R.string.appointment_paient, "Li Na");
        app.waitUntil("the handled appointments", () -> !AppDriver.viewsWithText(root, handled).isEmpty());

        app.click(rowOf(root, patient).findViewById(R.id.appointment_pass));

        JSONObject appointment = server.store().find("appointments", "guid", "AP0001");
        app.waitUntil("the server to accept it", () -> appointment.getIntValue("status") == 1);
        // Only the handled tab shows the appointment now, with its status instead of the buttons.
        app.waitUntil("the appointment among the handled ones", () -> {
            if (AppDriver.viewsWithText(root, patient).size() != 1) {
                return false;
            }
            TextView status = (TextView) rowOf(root, patient).findViewById(R.id.appointment_status);
            return status.getVisibility() == View.VISIBLE && screen.getString(R.string.appointment_status_accept).contentEquals(status.getText());
        });
    }

    private static View rowOf(View root, String text) {
        View row = AppDriver.viewsWithText(root, text).get(0);
        while (!(row instanceof AppointmentItemView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
