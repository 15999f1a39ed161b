/*
 * Opens the hand-written channel form through MedicationSuggestionTest. It changes the patient's
 * sex on UpdatePatientInfoActivity and writes the illness in EditDescriptionActivity, checking the
 * form after each round trip. The sex row is found by the text it shows. So the tap uses "female",
 * the server's value, before the change and "male" after it.
 */
package com.health.doctor.prescriptionv2.channel;

import android.view.View;
import android.widget.RadioButton;

import com.evtario.appbase.patientdetail.UpdatePatientInfoActivity;
import com.health.doctor.AppDriver;
import com.health.doctor.prescriptionv2.MedicationSuggestionTest;
import com.health.doctor.prescriptionv2.additionaldescription.editdescribe.EditDescriptionActivity;
import com.health.doctor.prescriptionv2.select.SelectPrescriptionChannel;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * On the channel form written by hand, the patient's sex is changed on its own screen and the
 * illness written in the text editor (an empty one refused); the form shows both.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PatientEditorsTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void sexAndIllnessAreEditedOnTheirScreens() {
        SelectPrescriptionChannel channels = MedicationSuggestionTest.openLiNasPrescription(app);
        app.clickItem(channels.getWindow().getDecorView(), "Write by hand");
        PrescriptionV2Activity form = app.waitFor(PrescriptionV2Activity.class);
        View page = form.getWindow().getDecorView();

        // The row is found by its label, which is the current sex; with another value from the
        // server this tap would find nothing.
        app.clickText(form, form.getString(R.string.female)); // Li Na's sex, from the server
        UpdatePatientInfoActivity sex = app.waitFor(UpdatePatientInfoActivity.class);
        app.click(sex, R.id.appbase_update_gender_male);
        app.waitFor(PrescriptionV2Activity.class);
        // Reopening from the male label must show the male radio button checked; back() then
        // closes the screen without a change.
        app.clickText(form, form.getString(R.string.male));
        assertTrue(((RadioButton) AppDriver.view(app.waitFor(UpdatePatientInfoActivity.class), R.id.appbase_update_gender_male)).isChecked());
        app.back();
        app.waitFor(PrescriptionV2Activity.class);

        app.clickText(form, form.getString(R.string.prescriptionv2_edit_illness));
        EditDescriptionActivity illness = app.waitFor(EditDescriptionActivity.class);
        String done = illness.getString(R.string.edit_name_right_action_title);
        // Confirming with nothing typed must give the illness toast and keep the editor on top.
        app.clickText(illness, done);
        assertEquals(illness.getString(R.string.edit_descrip_add_illness_toast), AppDriver.lastToast());
        assertSame(illness, app.top());
        app.type(illness, R.id.modify_content, "Palpitations at night");
        app.clickText(illness, done);
        app.waitFor(PrescriptionV2Activity.class);
        app.waitUntil("the illness on the form", () -> !AppDriver.viewsWithText(page, "Palpitations at night").isEmpty());
        // Exactly one view shows the male text, so the sex row kept its value after the illness
        // was saved.
        assertEquals(1, AppDriver.viewsWithText(page, form.getString(R.string.male)).size());
    }
}
