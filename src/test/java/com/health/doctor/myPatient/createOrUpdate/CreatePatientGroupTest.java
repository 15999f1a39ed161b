/*
 * Creates a group from "My patients": it waits for the existing groups, opens the new-group
 * screen, ticks two patients, goes on, names the group and saves. It then waits until the groups
 * list shows the new name with a count of 2 and reads the server's group to check its members.
 */
package com.health.doctor.myPatient.createOrUpdate;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.myPatient.MyPatientActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/**
 * "New group" on "My patients": the patients ticked and the name typed make a group on the
 * server, which the list of groups then shows.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CreatePatientGroupTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void tickedPatientsAndANameMakeAGroup() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "My patients");
        MyPatientActivity patients = app.waitFor(MyPatientActivity.class);
        View list = patients.getWindow().getDecorView();
        // Uses the same format resource as the screen, so the text matches the resource's wording
        // with the name and count filled in.
        String hypertension = patients.getString(R.string.patient_group_name_count, "Hypertension", 2);
        app.waitUntil("the groups", () -> !AppDriver.viewsWithText(list, hypertension).isEmpty());
        app.clickText(patients, patients.getString(R.string.create_new_group));

        SelectPatientActivity select = app.waitFor(SelectPatientActivity.class);
        View choices = select.getWindow().getDecorView();
        app.clickItem(choices, "Li Na");
        app.clickItem(choices, "Sun Hao");
        app.clickText(select, select.getString(com.seldafen.R.string.next));

        PatientGroupSettingsActivity settings = app.waitFor(PatientGroupSettingsActivity.class);
        app.type(settings, R.id.patient_group_name, "Asthma");
        app.clickText(settings, settings.getString(R.string.save));

        app.waitFor(MyPatientActivity.class);
        // Formatted from the patients screen again after the save, with the two ticked patients as
        // the count.
        String asthma = patients.getString(R.string.patient_group_name_count, "Asthma", 2);
        app.waitUntil("the new group", () -> !AppDriver.viewsWithText(list, asthma).isEmpty());
        synchronized (server.store()) {
            JSONObject group = server.store().find("groups", "group_name", "Asthma");
            // Members are compared as one serialized string, so both the order of the guids and
            // the exact formatting matter.
            assertEquals("[\"P0002\",\"P0003\"]", group.getJSONArray("members").toJSONString());
        }
    }
}
