/*
 * Signs in, opens patient P0001's page as a row of the patient list would, and follows the groups
 * row to the group screen. There the second of the doctor's two groups is ticked and a new name is
 * typed and added as a tag before saving. The page must then list all three names, and each of the
 * three groups in the stub server's store must hold the patient.
 */
package com.health.doctor.groupset;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.IntentUtils;
import com.health.doctor.main.MainActivity;
import com.health.doctor.paientdetail.PatientDetailActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The groups row of a patient's page: ticking another group and typing a new one, then saving,
 * puts the patient in those groups on the server, and the page shows them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupSetTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void savedGroupsReachTheServerAndThePatientPage() {
        MainActivity main = app.login();
        IntentUtils.gotoPatientDetailActivity(main, "P0001"); // as a row of "My patients" does
        PatientDetailActivity detail = app.waitFor(PatientDetailActivity.class);
        // The groups row shows the patient's one seed group, and that text is also what is tapped
        // to open the group screen.
        app.waitUntil("his groups", () -> "Hypertension".equals(AppDriver.text(detail, R.id.group_set_value)));
        app.clickText(detail, "Hypertension");

        GroupSetActivity groups = app.waitFor(GroupSetActivity.class);
        ViewGroup toggles = (ViewGroup) AppDriver.view(groups, R.id.tag_layout);
        // The doctor has two groups, and their toggles appear only after the server's list
        // arrives, so their count is polled.
        app.waitUntil("the doctor's groups", () -> toggles.getChildCount() == 2);
        app.click(AppDriver.viewsWithText(toggles, "Heart failure").get(0));
        app.type(groups, R.id.add_edit, "Diabetes");
        // Typing alone adds nothing; clicking the tag area turns the typed name into a tag.
        app.click(groups, R.id.addtag_layout);
        app.clickText(groups, groups.getString(R.string.save));

        app.waitFor(PatientDetailActivity.class);
        // The names are joined with the ideographic comma in this order: existing group, ticked
        // group, typed group.
        assertEquals("Hypertension、Heart failure、Diabetes", AppDriver.text(detail, R.id.group_set_value));
        // Diabetes is not among the doctor's two groups, so saving created it; each group, old or
        // new, must list the patient among its members.
        synchronized (server.store()) {
            for (String name : new String[]{"Hypertension", "Heart failure", "Diabetes"}) {
                JSONObject group = server.store().find("groups", "group_name", name);
                assertTrue(name, group.getJSONArray("members").contains("P0001"));
            }
        }
    }
}
