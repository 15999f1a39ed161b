/*
 * Sends one drug-form prescription for Li Na from the chat's prescribe hook and follows it into
 * the stub store. The form gets a typed patient and diagnosis, and one drug picked on the search
 * screen is given a dosage; sending needs a confirmation tap. The store must then hold the
 * prescription with its diagnosis and total, and a health record linked through its record_id.
 */
package com.health.doctor.prescription;

import android.app.Dialog;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.DoctorApplication;
import com.health.doctor.main.MainActivity;
import com.health.doctor.prescription.search.PrescriptionSearchActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/**
 * The drug-form prescription (the home page's show_prescribe 1), opened from the chat's prescribe
 * hook: a drug picked from the server's catalogue and sent is kept by the server and becomes a
 * record of the patient.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PrescriptionTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aPrescriptionSentIsKeptAndListedInThePatientsRecords() {
        MainActivity main = app.login(); // the seed doctor's home page serves show_prescribe 1
        // The hook is called only once the home page has stored show_prescribe 1.
        app.waitUntil("the home page's setting", () -> AppSharedPreferencesHelper.getShowPrescription() == 1);
        Bundle bd = new Bundle();
        bd.putString("param_key_xbid", "xb_p0002"); // Li Na's chat
        ((DoctorApplication) app.app()).startPrescriptionActivity(main, bd);

        PrescriptionActivity form = app.waitFor(PrescriptionActivity.class);
        app.type(form, R.id.prescription_patient, "Li Na");
        app.type(form, R.id.prescription_diagnosis, "Palpitations");
        app.click(form, R.id.btn_add_prescription);
        PrescriptionSearchActivity search = app.waitFor(PrescriptionSearchActivity.class);
        app.clickItem(search.getWindow().getDecorView(), "Metoprolol tablets 25 mg");
        AddOrEditDrugsActivity drug = app.waitFor(AddOrEditDrugsActivity.class);
        app.type(drug, R.id.dosage_doctor, "25 mg twice a day");
        app.click(drug, R.id.btn_prescription);

        // The drug screen returns to the form held in form, which the next click uses.
        app.waitFor(PrescriptionActivity.class);
        app.click(form, R.id.btn_prescription);
        Dialog confirm = ShadowDialog.getLatestDialog();
        app.clickText(confirm.getWindow().getDecorView(), form.getString(R.string.ok));

        // The prescription reaches the store only after the send completes, so the test waits
        // instead of reading at once.
        app.waitUntil("the server to keep it", () -> !prescriptionsOf("P0002").isEmpty());
        JSONObject rx = prescriptionsOf("P0002").get(0);
        assertEquals("Palpitations", rx.getString("diagnosis"));
        // A single Metoprolol gives a total of 9.80, kept as a two-decimal string.
        assertEquals("9.80", rx.getString("total"));
        // The linked record is found and read under the store's lock.
        synchronized (server.store()) {
            JSONObject record = server.store().find("health_records", "id", rx.getString("record_id"));
            // The record names person PS0003, an id distinct from the patient guid P0002 that the
            // prescription is filed under.
            assertEquals("PS0003", record.getString("person_id"));
            // The record's type is kept as the string "8".
            assertEquals("8", record.getString("type"));
        }
    }

    private List<JSONObject> prescriptionsOf(String patientGuid) {
        synchronized (server.store()) {
            return server.store().where("prescriptions", p -> patientGuid.equals(p.getString("patient_guid")));
        }
    }
}
