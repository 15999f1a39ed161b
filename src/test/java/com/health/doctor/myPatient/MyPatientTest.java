/*
 * Opens "My patients", waits until the group list shows a group with its formatted count, and
 * checks the unread-application badge. It then opens the new-patients screen, finds one
 * applicant's row and taps its accept action. Finally it waits for two results: the server's
 * friendship record for that patient turns to accepted, and the same action view changes to the
 * already-friend text.
 */
package com.health.doctor.myPatient;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.myfriends.MyFriendsItemView;
import com.health.doctor.newpaient.NewPaientActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/**
 * "My patients" from the home grid shows the server's groups and the count of unread
 * applications; accepting an application on the new-patients screen makes the patient the
 * doctor's on the server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyPatientTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void patientListShowsGroupsAndAcceptingAnApplicationAddsThePatient() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "My patients");
        MyPatientActivity patients = app.waitFor(MyPatientActivity.class);
        View screen = patients.getWindow().getDecorView();
        // Built from the same format resource the screen uses, with the group name and a count of
        // 2, so the expected text matches the resource's wording.
        String hypertension = patients.getString(R.string.patient_group_name_count, "Hypertension", 2);
        app.waitUntil("the groups", () -> !AppDriver.viewsWithText(screen, hypertension).isEmpty());
        // two applications (Zhou Min, Huang Jie) are unread
        assertEquals("2", AppDriver.text(patients, R.id.new_patient_count));

        app.click(patients, R.id.new_patient_group);
        NewPaientActivity applications = app.waitFor(NewPaientActivity.class);
        View list = applications.getWindow().getDecorView();
        app.waitUntil("Huang Jie's application", () -> !AppDriver.viewsWithText(list, "Huang Jie").isEmpty());
        // The name's text view sits inside the row, so walking up to the row finds that row's own
        // action view and not another applicant's.
        TextView accept = rowOf(AppDriver.viewsWithText(list, "Huang Jie").get(0)).findViewById(R.id.right_action);
        assertEquals(applications.getString(R.string.new_patient_action_accept), accept.getText().toString());
        app.click(accept);

        app.waitUntil("the server to accept", () -> "accepted".equals(friendship("P0006").getString("status")));
        // The held accept view is read again, so the new text must appear on that same view.
        app.waitUntil("the row to show it", () -> applications.getString(R.string.new_patient_action_already_friend)
                .contentEquals(accept.getText()));
    }

    private JSONObject friendship(String patientGuid) {
        // Returns the first friendship of doctor D0001 with the given patient. The record must
        // exist, because get(0) on an empty list throws.
        synchronized (server.store()) {
            return server.store().where("friendships", f -> "D0001".equals(f.getString("doctor_guid"))
                    && patientGuid.equals(f.getString("patient_guid"))).get(0);
        }
    }

    private static View rowOf(View v) {
        View row = v;
        // Climbs one parent at a time until it reaches a MyFriendsItemView, so the view passed in
        // must lie inside such a row.
        while (!(row instanceof MyFriendsItemView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
