/*
 * Long-presses one patient's row on "My patients", picks delete from the menu dialog, and waits
 * for two results: the stub server loses that friendship, and the list loses the name while
 * another patient still shows. A last check finds a different patient's friendship still on the
 * server, so only the chosen one was removed.
 */
package com.health.doctor.myPatient.common;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServerRule;

import static org.junit.Assert.assertNotNull;

/**
 * A long press on a patient of "My patients" offers to delete him; deleting takes him off the
 * doctor's list on the server and out of the list shown.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeletePatientTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void longPressDeletesThePatient() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "My patients");
        MyPatientActivity patients = app.waitFor(MyPatientActivity.class);
        ListView list = (ListView) AppDriver.view(patients, R.id.list_view);
        app.waitUntil("Li Na", () -> !AppDriver.viewsWithText(list, "Li Na").isEmpty());

        // The long click goes to the whole PatientListItemView row, which is found by climbing up
        // from the name's text view.
        rowOf(AppDriver.viewsWithText(list, "Li Na").get(0)).performLongClick(); // a long press
        Dialog menu = ShadowDialog.getLatestDialog();
        app.clickItem(menu.getWindow().getDecorView(), patients.getString(R.string.delete));

        app.waitUntil("the server to drop Li Na", () -> friendship("P0002") == null);
        // Requiring another name to remain keeps the wait from passing on a list that is simply
        // empty.
        app.waitUntil("the list to drop her", () -> AppDriver.viewsWithText(list, "Li Na").isEmpty()
                && !AppDriver.viewsWithText(list, "Ma Lin").isEmpty());
        assertNotNull(friendship("P0003")); // the others stay
    }

    private JSONObject friendship(String patientGuid) {
        synchronized (server.store()) {
            // Returns null when doctor D0001 has no friendship with the patient, which is what the
            // deletion wait looks for.
            List<JSONObject> found = server.store().where("friendships", f -> "D0001".equals(f.getString("doctor_guid"))
                    && patientGuid.equals(f.getString("patient_guid")));
            return found.isEmpty() ? null : found.get(0);
        }
    }

    private static View rowOf(View v) {
        View row = v;
        // Climbs parents until it reaches a PatientListItemView, so the starting view must lie
        // inside one.
        while (!(row instanceof PatientListItemView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
