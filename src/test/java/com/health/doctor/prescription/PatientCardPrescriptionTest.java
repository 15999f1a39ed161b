/*
 * Turns on the card-named patient mode in the seed doctor's server settings before login, then
 * waits until the home page has stored both settings. The drug form for Li Na gets one drug. A
 * first send is refused by a toast built from the patient label, because she has no card yet. The
 * card entered on the edit-patient screen must reach the stub store and show on the form. The
 * second send is confirmed, and the kept prescription must carry her name.
 */
package com.health.doctor.prescription;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.DoctorApplication;
import com.health.doctor.main.MainActivity;
import com.health.doctor.prescription.patientedit.PrescriptionEditPatientActivity;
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
 * With the home page's prescribe_object 1 the drug form names the patient by a diagnosis card:
 * sending is refused while the patient has none; the card filled in from the form is kept and
 * the prescription sent names its patient.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PatientCardPrescriptionTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void thePrescriptionNamesThePatientsCard() {
        synchronized (server.store()) {
            // The setting is changed before login, so the home page reads it on its first load.
            server.store().find("doctors", "guid", "D0001").getJSONObject("settings").put("prescribe_object", 1);
        }
        MainActivity main = app.login();
        // Both values must be stored: prescribe_object 1 for the card mode and show_prescribe 1
        // for the drug form.
        app.waitUntil("the home page's setting", () -> AppSharedPreferencesHelper.getShowPrescriptionPatient() == 1
                && AppSharedPreferencesHelper.getShowPrescription() == 1);
        Bundle bd = new Bundle();
        bd.putString("param_key_xbid", "xb_p0002"); // Li Na's chat; she has no card yet
        ((DoctorApplication) app.app()).startPrescriptionActivity(main, bd);
        PrescriptionActivity form = app.waitFor(PrescriptionActivity.class);
        View page = form.getWindow().getDecorView();
        // The form fills in the patient from the chat's id, so unlike the other drug-form tests
        // nothing is typed into the patient field.
        app.waitUntil("Li Na's data", () -> !AppDriver.viewsWithText(page, "Li Na").isEmpty());
        app.type(form, R.id.prescription_diagnosis, "Palpitations");
        app.click(form, R.id.btn_add_prescription);
        app.clickItem(app.waitFor(PrescriptionSearchActivity.class).getWindow().getDecorView(), "Metoprolol tablets 25 mg");
        AddOrEditDrugsActivity drug = app.waitFor(AddOrEditDrugsActivity.class);
        app.type(drug, R.id.dosage_doctor, "25 mg twice a day");
        app.click(drug, R.id.btn_prescription);
        app.waitFor(PrescriptionActivity.class);

        app.click(form, R.id.btn_prescription);
        // The expected toast is rebuilt from the same string resource with the patient label's
        // trimmed text, so it matches whatever label the form shows.
        assertEquals(form.getString(R.string.input_null_info_tips, AppDriver.text(form, R.id.patient_label_tv).trim()),
                AppDriver.lastToast());

        // The patient row opens the edit-patient screen where the card is entered.
        app.click(form, R.id.prescription_patient_info_ll);
        PrescriptionEditPatientActivity card = app.waitFor(PrescriptionEditPatientActivity.class);
        app.type(card, R.id.appbase_patient_card_no_edit, "HC-2024-0002");
        app.clickText(card, card.getString(R.string.save));
        app.waitFor(PrescriptionActivity.class);
        // The store is read as soon as the form is back, with no wait, so the card must already be
        // saved by then.
        JSONObject kept;
        synchronized (server.store()) {
            kept = server.store().find("prescription_cards", "patient_guid", "P0002");
        }
        assertEquals("HC-2024-0002", kept.getString("card_no"));
        // Exactly one view on the form shows the new number.
        assertEquals(1, AppDriver.viewsWithText(page, "Diagnosis card: HC-2024-0002").size());

        app.click(form, R.id.btn_prescription);
        app.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.ok));
        app.waitUntil("the server to keep it", () -> !prescriptionsOf("P0002").isEmpty());
        // The kept prescription names Li Na although her name was never typed.
        assertEquals("Li Na", prescriptionsOf("P0002").get(0).getString("patient_name"));
    }

    private List<JSONObject> prescriptionsOf(String patientGuid) {
        synchronized (server.store()) {
            return server.store().where("prescriptions", p -> patientGuid.equals(p.getString("patient_guid")));
        }
    }
}
