package com.health.doctor.myPatient.addpatientv2;

import com.alibaba.fastjson.JSONObject;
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

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/** A patient added on the form (sex left as the form shows it) is saved as shown. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddPatientV2Test {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aPatientIsSavedWithTheSexTheFormShows() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "My patients");
        MyPatientActivity patients = app.waitFor(MyPatientActivity.class);
        app.waitUntil("the add entry", () -> patients.findViewById(R.id.add_patient_group) != null
                && patients.findViewById(R.id.add_patient_group).isShown());
        app.click(patients, R.id.add_patient_group);

        AddPatientV2Activity form = app.waitFor(AddPatientV2Activity.class);
        app.waitUntil("the form", () -> form.findViewById(R.id.name_panel) != null);
        edit(form, R.id.name_panel, "Gao Ming");
        edit(form, R.id.phone_panel, "13911112222");
        edit(form, R.id.age_panel, "45");
        assertEquals(form.getString(R.string.male), AppDriver.text(form, R.id.sex));
        app.clickText(form, form.getString(R.string.save));

        app.waitFor(PatientDetailActivity.class);
        JSONObject patient = server.store().find("patients", "mobile", "13911112222");
        assertEquals("Gao Ming", patient.getString("name"));
        assertEquals(1, patient.getIntValue("gender"));
    }

    /** Opens the field's editor from its row, types the value and confirms it. */
    private void edit(AddPatientV2Activity form, int panel, String value) {
        app.click(form, panel);
        EditDescriptionActivity editor = app.waitFor(EditDescriptionActivity.class);
        app.type(editor, R.id.modify_content, value);
        app.clickText(editor, form.getString(R.string.edit_name_right_action_title));
        app.waitFor(AddPatientV2Activity.class);
    }
}
