/*
 * Logs in, opens the new-patients screen from "My patients", taps an application row by the
 * patient's name and checks the patient id carried in the detail screen's intent.
 */
package com.health.doctor.newpaient;

import android.view.View;

import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.myPatient.MyPatientActivity;
import com.health.doctor.paientdetail.PatientDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/** Tapping an application on the new-patients screen opens that patient's details. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewPatientRowTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void tappingAnApplicationOpensThePatient() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "My patients");
        MyPatientActivity patients = app.waitFor(MyPatientActivity.class);
        // R is not imported in this file, so the id is written with its full package.
        app.click(patients, com.seldafen.b.R.id.new_patient_group);
        NewPaientActivity applications = app.waitFor(NewPaientActivity.class);
        View list = applications.getWindow().getDecorView();

        app.clickItem(list, "Huang Jie");

        PatientDetailActivity detail = app.waitFor(PatientDetailActivity.class);
        // Only the intent extra is checked; the test does not wait for the detail screen's
        // contents.
        assertEquals("P0006", detail.getIntent().getStringExtra(PatientDetailActivity.INTENT_KEY_PARAM_PATIENT_UID));
    }
}
