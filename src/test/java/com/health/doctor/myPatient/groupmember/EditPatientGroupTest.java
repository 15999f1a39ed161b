/*
 * Drives a patient group's edit-and-delete flow through the UI and checks each result both on
 * screen and in the stub server's store. Every step waits for the next activity or text before
 * acting, and each store read holds a lock on the store object. The page, grid and list views are
 * captured once and queried again after later screens return to those same activities.
 */
package com.health.doctor.myPatient.groupmember;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.myPatient.MyPatientActivity;
import com.health.doctor.myPatient.createOrUpdate.PatientGroupSettingsActivity;
import com.health.doctor.myPatient.createOrUpdate.SelectPatientActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A group's members page: "Edit" renames the group, adds a patient picked from the list and
 * removes a member; the page then shows the group as saved on the server. Deleting the group
 * removes it from the server and from "My patients".
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EditPatientGroupTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void editingRenamesAndChangesMembersThenDeletingRemovesTheGroup() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "My patients");
        MyPatientActivity patients = app.waitFor(MyPatientActivity.class);
        View list = patients.getWindow().getDecorView();
        // The row is matched by its formatted label, name plus member count, so it only matches
        // while the group holds exactly two members.
        app.clickItem(list, patients.getString(R.string.patient_group_name_count, "Hypertension", 2));

        GetPatientGroupMembersActivity members = app.waitFor(GetPatientGroupMembersActivity.class);
        View page = members.getWindow().getDecorView();
        app.waitUntil("the members", () -> !AppDriver.viewsWithText(page, "Zhang Wei").isEmpty());
        app.clickText(members, members.getString(R.string.edit));

        PatientGroupSettingsActivity settings = app.waitFor(PatientGroupSettingsActivity.class);
        // The grid is taken before the select screen opens and is reused after it closes, which
        // relies on the same settings activity coming back.
        View grid = AppDriver.view(settings, R.id.patient_group_members);
        app.clickItem(grid, "+");
        SelectPatientActivity select = app.waitFor(SelectPatientActivity.class);
        app.clickItem(select.getWindow().getDecorView(), "Li Na");
        app.clickText(select, select.getString(com.seldafen.R.string.next));
        app.waitFor(PatientGroupSettingsActivity.class);
        // Minus is tapped before the member, so the next tap removes that member's tile.
        app.clickItem(grid, "\u2212");
        app.clickItem(grid, "Zhang Wei");
        app.type(settings, R.id.patient_group_name, "High blood pressure");
        app.clickText(settings, settings.getString(R.string.save));

        app.waitFor(GetPatientGroupMembersActivity.class);
        app.waitUntil("the edited group", () -> !AppDriver.viewsWithText(page, "High blood pressure").isEmpty()
                && !AppDriver.viewsWithText(page, "Li Na").isEmpty()
                && !AppDriver.viewsWithText(page, "Sun Hao").isEmpty()
                && AppDriver.viewsWithText(page, "Zhang Wei").isEmpty());
        synchronized (server.store()) {
            JSONObject group = server.store().find("groups", "group_id", 1);
            assertEquals("High blood pressure", group.getString("group_name"));
            // The members are compared as an exact JSON string, so the stored order of the two ids
            // matters, not just which ids are present.
            assertEquals("[\"P0003\",\"P0002\"]", group.getJSONArray("members").toJSONString());
        }

        app.click(members, R.id.delete_patient_group);
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right)); // "OK" in the dialog
        app.waitFor(MyPatientActivity.class);
        // Two members, with one added and one removed, still gives a count of 2, so the row
        // expected to vanish carries the new name with that count.
        String renamed = patients.getString(R.string.patient_group_name_count, "High blood pressure", 2);
        app.waitUntil("the group to go", () -> AppDriver.viewsWithText(list, renamed).isEmpty());
        synchronized (server.store()) {
            // find returns null once no group with id 1 remains.
            assertNull(server.store().find("groups", "group_id", 1));
        }
    }
}
