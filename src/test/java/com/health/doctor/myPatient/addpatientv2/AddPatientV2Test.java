/*
 * Reaches the v2 add-patient form from "My patients" and fills it through a field editor screen
 * that each row opens and that returns to the form on confirm. One test saves without touching the
 * sex and expects gender 1 on the server, matching the male label the form shows. The other first
 * saves with only a phone to get the missing-name toast. It then fills the name and age, picks
 * female on the gender screen and saves, checking the detail page, gender 2 and a birthdate
 * derived from the age.
 */
package com.health.doctor.myPatient.addpatientv2;

import com.alibaba.fastjson.JSONObject;
import com.evtario.appbase.patientdetail.UpdatePatientInfoActivity;
import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.myPatient.MyPatientActivity;
import com.health.doctor.paientdetail.PatientDetailActivity;
import com.health.doctor.prescriptionv2.additionaldescription.editdescribe.EditDescriptionActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.LocalDate;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/**
 * Adding a patient on the v2 form: the field editors hand their values back, a missing name is
 * refused, and the sex is saved as the form shows it (picked, or left as shown).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddPatientV2Test {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aPatientIsSavedWithTheSexTheFormShows() {
        AddPatientV2Activity form = openForm();
        edit(form, R.id.name_panel, "Gao Ming");
        edit(form, R.id.phone_panel, "13911112222");
        edit(form, R.id.age_panel, "45");
        // The form shows male before any choice is made, and that shown value is what gets saved
        // as 1.
        assertEquals(form.getString(R.string.male), AppDriver.text(form, R.id.sex));
        app.clickText(form, form.getString(R.string.save));

        app.waitFor(PatientDetailActivity.class);
        JSONObject patient = server.store().find("patients", "mobile", "13911112222");
        assertEquals("Gao Ming", patient.getString("name"));
        assertEquals(1, patient.getIntValue("gender"));
    }

    @Test
    public void theEditorsFillTheFormAndSaveAddsThePatient() {
        AddPatientV2Activity form = openForm();

        edit(form, R.id.phone_panel, "13911113333");
        app.clickText(form, form.getString(R.string.save));
        // Checked right after the click with no wait, so the refusal must appear during the click
        // itself.
        assertEquals(form.getString(R.string.edit_name_toast), AppDriver.lastToast());

        edit(form, R.id.name_panel, "Qian Yu");
        edit(form, R.id.age_panel, "30");
        app.click(form, R.id.sex_panel);
        UpdatePatientInfoActivity sex = app.waitFor(UpdatePatientInfoActivity.class);
        // Tapping female closes the gender screen and returns to the form, which then shows
        // female.
        app.click(sex, R.id.appbase_update_gender_female);
        app.waitFor(AddPatientV2Activity.class);
        assertEquals(form.getString(R.string.female), AppDriver.text(form, R.id.sex));
        assertEquals("Qian Yu", AppDriver.text(form, R.id.name));
        assertEquals("30", AppDriver.text(form, R.id.age));
        app.clickText(form, form.getString(R.string.save));

        PatientDetailActivity detail = app.waitFor(PatientDetailActivity.class);
        app.waitUntil("the patient's page", () -> "Qian Yu".equals(AppDriver.text(detail, R.id.tv_name)));
        JSONObject patient = server.store().find("patients", "mobile", "13911113333");
        assertEquals(2, patient.getIntValue("gender"));
        // The age becomes the first of January of the year that many years back. The int
        // subtraction runs before the string join, so an age of 30 gives the current year minus 30
        // followed by "-01-01".
        assertEquals(LocalDate.now().getYear() - 30 + "-01-01", patient.getString("birthdate"));
    }

    /** Logs in and opens the form from "My patients". */
    private AddPatientV2Activity openForm() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "My patients");
        MyPatientActivity patients = app.waitFor(MyPatientActivity.class);
        app.waitUntil("the add entry", () -> AppDriver.view(patients, R.id.add_patient_group).isShown());
        app.click(patients, R.id.add_patient_group);
        AddPatientV2Activity form = app.waitFor(AddPatientV2Activity.class);
        // Returns only once the name row can be found in the form.
        app.waitUntil("the form", () -> form.findViewById(R.id.name_panel) != null);
        return form;
    }

    /** Opens the field's editor from its row, types the value and confirms it. */
    private void edit(AddPatientV2Activity form, int panel, String value) {
        // Each field uses the same editor screen. The confirm text comes from the form's
        // resources, and the form is awaited again so that the next step acts on the form.
        app.click(form, panel);
        EditDescriptionActivity editor = app.waitFor(EditDescriptionActivity.class);
        app.type(editor, R.id.modify_content, value);
        app.clickText(editor, form.getString(R.string.edit_name_right_action_title));
        app.waitFor(AddPatientV2Activity.class);
    }
}
