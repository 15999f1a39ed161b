/*
 * Covers the hand-written channel prescription, which is reached when the home page serves setting
 * 2. The two static helpers are reused by other channel tests. They walk from login, through the
 * channel choice, to the drug form for Amlodipine. The tests then fill the quantity and either
 * submit and check the record the stub server keeps, or clear the quantity and check that the app
 * refuses with a prompt. prescriptionsOf reads the store while holding the store object's monitor.
 */
package com.health.doctor.prescriptionv2;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.DoctorApplication;
import com.health.doctor.main.MainActivity;
import com.health.doctor.prescription.search.PrescriptionSearchActivity;
import com.health.doctor.prescriptionv2.additionaldescription.medicationsuggestion.AddOrEditMedicationSuggestionActivity;
import com.health.doctor.prescriptionv2.channel.PrescriptionV2Activity;
import com.health.doctor.prescriptionv2.select.SelectPrescriptionChannel;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The channel prescription (the home page's show_prescribe 2), written by hand: the form starts
 * from the patient's data on the server, and the medication suggestion sent is kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MedicationSuggestionTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aSuggestionWrittenByHandIsKept() {
        AddOrEditMedicationSuggestionActivity drug = addAmlodipineByHand(app);
        // The drug form's views appear after loading, so the quantity field is awaited before any
        // typing.
        app.waitUntil("the drug's form", () -> drug.findViewById(R.id.number) != null);
        app.type(drug, R.id.number, "2");
        app.click(drug, R.id.btn_prescription);

        PrescriptionV2Activity form = app.waitFor(PrescriptionV2Activity.class);
        app.click(form, R.id.commit_prescription);

        // The saved record need not exist right after the tap, so the store is polled until one
        // for patient P0002 appears.
        app.waitUntil("the server to keep it", () -> !prescriptionsOf("P0002").isEmpty());
        JSONObject rx = prescriptionsOf("P0002").get(0);
        // These fields come from what the app sent together with the server's patient data; the
        // total is checked as the server keeps it for a quantity of 2.
        assertEquals("suggest", rx.getString("kind"));
        assertEquals("Li Na", rx.getString("patient_name"));
        assertEquals("13900000002", rx.getString("phone"));
        assertEquals("25.00", rx.getString("total"));
    }

    @Test
    public void aClearedQuantityIsAskedFor() {
        AddOrEditMedicationSuggestionActivity drug = addAmlodipineByHand(app);
        app.waitUntil("the drug's form", () -> drug.findViewById(R.id.number) != null);
        app.type(drug, R.id.number, "2");
        // Typing "2" and then an empty string exercises a field that was filled and cleared, not
        // one never touched.
        app.type(drug, R.id.number, ""); // the doctor deletes the quantity again
        app.click(drug, R.id.btn_prescription);

        // The prompt must show and the drug form must still be on top, which proves the submission
        // was blocked.
        assertEquals(drug.getString(R.string.toast_check_usage_and_number), AppDriver.lastToast());
        assertSame(drug, app.top());
    }

    private List<JSONObject> prescriptionsOf(String patientGuid) {
        // Locks on the store object itself, as the other tests here do, while filtering the
        // prescriptions table by patient_guid.
        synchronized (server.store()) {
            return server.store().where("prescriptions", p -> patientGuid.equals(p.getString("patient_guid")));
        }
    }

    /**
     * As the doctor whose home page serves show_prescribe 2: Li Na's chat → prescription, up to
     * the choice of channel.
     */
    public static SelectPrescriptionChannel openLiNasPrescription(AppDriver app) {
        // Uses the channel doctor's mobile and password instead of the default login, because that
        // account's home page serves setting 2.
        MainActivity main = app.login(StubServerRule.CHANNEL_DOCTOR_MOBILE, StubServerRule.DOCTOR_PASSWORD);
        app.waitUntil("the home page's setting", () -> AppSharedPreferencesHelper.getShowPrescription() == 2);
        Bundle bd = new Bundle();
        bd.putString("param_key_xbid", "xb_p0002"); // Li Na's chat
        ((DoctorApplication) app.app()).startPrescriptionActivity(main, bd);
        // Returns once the channel choice screen exists; callers then pick "Write by hand" or
        // "Take a photo" on it.
        return app.waitFor(SelectPrescriptionChannel.class);
    }

    /** openLiNasPrescription → write by hand → add drug → Amlodipine. */
    public static AddOrEditMedicationSuggestionActivity addAmlodipineByHand(AppDriver app) {
        SelectPrescriptionChannel channels = openLiNasPrescription(app);
        app.clickItem(channels.getWindow().getDecorView(), "Write by hand");
        PrescriptionV2Activity form = app.waitFor(PrescriptionV2Activity.class);
        // btn_add is only found once the patient's data has loaded, so the tap waits for it.
        app.waitUntil("the patient's data", () -> form.findViewById(R.id.btn_add) != null);
        app.click(form, R.id.btn_add);

        PrescriptionSearchActivity search = app.waitFor(PrescriptionSearchActivity.class);
        app.clickItem(search.getWindow().getDecorView(), "Amlodipine tablets 5 mg");
        AddOrEditMedicationSuggestionActivity drug = app.waitFor(AddOrEditMedicationSuggestionActivity.class);
        return drug;
    }
}
