/*
 * Covers the SMS-code add-patient form, which is turned on by setting the seeded doctor's
 * show_add_patient to 1 before login. A shared helper reaches the form, types a mobile and asks
 * for a code. One test submits a wrong code, then the code the store recorded, fills the card that
 * opens, and checks the server's patient record and the list. The other test edits the number
 * during the countdown and checks that the get-code view stays disabled.
 */
package com.health.doctor.myPatient.addpatient;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.myPatient.MyPatientActivity;
import com.health.doctor.prescription.patientedit.PrescriptionEditPatientActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * With the SMS-code add form (show_add_patient 1), a new patient's mobile and the code sent to it
 * add the patient and open his diagnosis card; saving the card names him on the server and in
 * "My patients".
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddPatientTest {

    private static final String MOBILE = "13911112222";

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theSmsCodeAddsThePatientAndTheCardNamesHim() {
        AddPatientActivity form = sendCodeFromTheAddForm();
        app.type(form, com.seldafen.R.id.pincode, "000000");
        // A code other than the one sent must be refused with the toast below before the real code
        // is tried.
        app.clickText(form, form.getString(R.string.next));
        app.waitUntil("the wrong code refused", () -> "The verification code is wrong or has expired.".equals(AppDriver.lastToast()));
        // The store keeps the codes it sent, so asking for the last one sent to MOBILE for the
        // register purpose gives the code the form must accept.
        app.type(form, com.seldafen.R.id.pincode, server.store().lastSmsCode(MOBILE, "medicine_register"));
        app.clickText(form, form.getString(R.string.next));

        PrescriptionEditPatientActivity card = app.waitFor(PrescriptionEditPatientActivity.class);
        // The card opens with the mobile from the form already filled in.
        assertEquals(MOBILE, AppDriver.text(card, R.id.appbase_patient_mobile_edit));
        app.type(card, R.id.appbase_patient_name_edit, "Gao Ming");
        app.click(card, R.id.appbase_patient_gender_female);
        app.click(card, R.id.appbase_patient_birthdate_text);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based, so month 4 is May, and the server later holds month
        // 05.
        picker.updateDate(1980, 4, 6);
        app.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        app.clickText(card, card.getString(R.string.save));

        MyPatientActivity list = app.waitFor(MyPatientActivity.class);
        JSONObject patient = server.store().find("patients", "mobile", MOBILE);
        assertEquals("Gao Ming", patient.getString("name"));
        assertEquals("1980-05-06", patient.getString("birthdate"));
        // The card's female choice is stored as gender 2.
        assertEquals(2, patient.getIntValue("gender"));
        View page = list.getWindow().getDecorView();
        app.waitUntil("him in the list", () -> !AppDriver.viewsWithText(page, "Gao Ming").isEmpty());
    }

    @Test
    public void correctingTheNumberKeepsGetPinOffWhileTheCountdownRuns() {
        AddPatientActivity form = sendCodeFromTheAddForm();
        // Changing the number while the countdown from the sent code runs must not re-enable the
        // get-code view.
        app.type(form, com.seldafen.R.id.username, "13911112223");
        assertFalse(AppDriver.view(form, com.seldafen.R.id.textView_get_pin).isEnabled());
    }

    /** My patients → add patient, the number typed and a code sent to it. */
    private AddPatientActivity sendCodeFromTheAddForm() {
        // Changed before login, ahead of any screen the app opens.
        synchronized (server.store()) {
            server.store().find("doctors", "guid", "D0001").getJSONObject("settings").put("show_add_patient", 1);
        }
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "My patients");
        MyPatientActivity patients = app.waitFor(MyPatientActivity.class);
        // Waits until the add entry is actually shown before clicking it.
        app.waitUntil("the add entry", () -> AppDriver.view(patients, R.id.add_patient_group).isShown());
        app.click(patients, R.id.add_patient_group);

        AddPatientActivity form = app.waitFor(AddPatientActivity.class);
        app.type(form, com.seldafen.R.id.username, MOBILE);
        app.click(form, com.seldafen.R.id.textView_get_pin);
        // Returns only after the sent-code toast, so callers start with a code already issued.
        app.waitUntil("the code to be sent", () -> form.getString(R.string.pin_code_send_suc).equals(AppDriver.lastToast()));
        return form;
    }
}
