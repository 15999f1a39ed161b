/*
 * Opens patient P0001's page directly through the same intent helper a patient row uses, then
 * edits his diagnosis card. Clearing the name must be refused by toast. After a name and a new
 * number are saved, the same patient page must show the number, and the store must keep it along
 * with the card's untouched birthdate.
 */
package com.health.doctor.prescription.patientedit;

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

/**
 * The diagnosis-card row of a patient's page opens the card the server keeps; a card without a
 * name is refused, an edited one is saved on the server and the page shows its number.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DiagnosisCardTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theEditedCardIsSavedAndShown() {
        MainActivity main = app.login();
        IntentUtils.gotoPatientDetailActivity(main, "P0001"); // as a row of "My patients" does
        PatientDetailActivity detail = app.waitFor(PatientDetailActivity.class);
        // Waits for the seed card number before tapping it, since the tap finds the row by that
        // text.
        app.waitUntil("his card", () -> "HC-2024-0001".equals(AppDriver.text(detail, R.id.diagnosis_card_value)));
        app.clickText(detail, "HC-2024-0001");

        PrescriptionEditPatientActivity card = app.waitFor(PrescriptionEditPatientActivity.class);
        // The address shown comes from the stored card, which shows the edit screen has loaded it
        // and is not blank.
        app.waitUntil("the stored card", () -> "12 River Street".equals(AppDriver.text(card, R.id.appbase_patient_address_edit)));
        app.type(card, R.id.appbase_patient_name_edit, "");
        app.clickText(card, card.getString(R.string.save));
        // The toast is checked without any wait, so the refusal must come before the next step.
        assertEquals(card.getString(R.string.appbase_patient_info_incomplete), AppDriver.lastToast());

        app.type(card, R.id.appbase_patient_name_edit, "Zhang Wei");
        app.type(card, R.id.appbase_patient_card_no_edit, "HC-2024-0009");
        app.clickText(card, card.getString(R.string.save));

        app.waitFor(PatientDetailActivity.class);
        // The page captured before the edit is read, so that same page must now show the new
        // number.
        app.waitUntil("the new number", () -> "HC-2024-0009".equals(AppDriver.text(detail, R.id.diagnosis_card_value)));
        synchronized (server.store()) {
            JSONObject kept = server.store().find("prescription_cards", "patient_guid", "P0001");
            assertEquals("HC-2024-0009", kept.getString("card_no"));
            // The birthdate was never typed here, so the save kept a stored field it did not
            // change.
            assertEquals("1968-03-12", kept.getString("birthdate"));
        }
    }
}
