/*
 * Drives the app from login through "My patients" to one patient's page and checks that page
 * against the stub server's seed data. It then follows a family member's entry to that member's
 * record list, and one record's detail. Each step waits for the next activity before touching its
 * views, because the screens fill from server responses. The two rules supply the stub server and
 * the driver that every step goes through.
 */
package com.health.doctor.paientdetail;

import android.view.View;
import android.widget.ListView;

import com.health.doctor.AppDriver;
import com.health.doctor.healthdetail.v.HealthDetailActivity;
import com.health.doctor.main.MainActivity;
import com.health.doctor.medicalrecord.v.MedicalRecordActivity;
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
 * A patient's page shows the server's data for the patient (groups, the family whose records he
 * keeps); a family member's records list what the server holds, and a record opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PatientDetailTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void patientPageLeadsToTheRecordsOfHisFamily() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "My patients");
        MyPatientActivity patients = app.waitFor(MyPatientActivity.class);
        ListView patientList = (ListView) AppDriver.view(patients, R.id.list_view);
        // ListView.getCount counts header views too, so a count above headers plus one means at
        // least two patient rows have arrived; a bare nonzero count could be met by headers alone.
        app.waitUntil("the patients", () -> patientList.getCount() > patientList.getHeaderViewsCount() + 1);
        scrollToEnd(patientList); // Z is last
        app.clickItem(patients.getWindow().getDecorView(), "Zhang Wei");

        PatientDetailActivity detail = app.waitFor(PatientDetailActivity.class);
        // Waiting on the name first keeps the group and card asserts below from reading the page
        // before the patient's data has filled it.
        app.waitUntil("the patient", () -> "Zhang Wei".equals(AppDriver.text(detail, R.id.tv_name)));
        assertEquals("Hypertension", AppDriver.text(detail, R.id.group_set_value));
        assertEquals("HC-2024-0001", AppDriver.text(detail, R.id.diagnosis_card_value));

        // his mother's records
        scrollToEnd((ListView) AppDriver.view(detail, R.id.pull_refresh_scrollview));
        // The family member's row is found by her name, so the scroll above must have brought it
        // into the list's laid-out rows.
        app.clickItem(detail.getWindow().getDecorView(), "Zhang Lan");
        MedicalRecordActivity records = app.waitFor(MedicalRecordActivity.class);
        View list = records.getWindow().getDecorView();
        app.clickItem(list, "Outpatient visit: atrial fibrillation");

        HealthDetailActivity record = app.waitFor(HealthDetailActivity.class);
        View page = record.getWindow().getDecorView();
        app.waitUntil("the record's lines", () -> !AppDriver.viewsWithText(page, "Persistent atrial fibrillation").isEmpty());
    }

    /** Scrolls the list to its last row, as a finger would. */
    private void scrollToEnd(ListView list) {
        // setSelection takes a zero-based position that includes headers, so getCount() - 1 is the
        // last row; the list must not be empty here, or the position would be -1.
        list.setSelection(list.getCount() - 1);
        // The driver steps once so the new selection is laid out before the caller searches for a
        // row's text.
        app.step();
    }
}
