/*
 * Builds a drug-form prescription for Li Na with two drugs, each added by the same three-screen
 * path in addDrug, then edits one and removes the other before sending. Two plus taps must leave
 * the edited drug at × 3, and the removal goes through a confirmation dialog. The sent
 * prescription in the stub store must hold only the edited drug, with that count. The helper row
 * climbs from a drug name to its list row, so that row's own dosage and remove views are used.
 */
package com.health.doctor.prescription;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtario.mvp.PrescriptionDetail.PrescriptionItemView;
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
import static org.junit.Assert.assertTrue;

/**
 * On the drug-form prescription a drug of the list is edited (its quantity raised) and another
 * removed; the prescription sent holds what the list shows.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DrugListEditTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void anEditedDrugIsSentAndARemovedOneIsNot() {
        MainActivity main = app.login(); // the seed doctor's form: show_prescribe 1
        // The prescribe hook is called only once the home page has stored show_prescribe 1.
        app.waitUntil("the home page's setting", () -> AppSharedPreferencesHelper.getShowPrescription() == 1);
        Bundle bd = new Bundle();
        bd.putString("param_key_xbid", "xb_p0002"); // Li Na's chat
        ((DoctorApplication) app.app()).startPrescriptionActivity(main, bd);
        PrescriptionActivity form = app.waitFor(PrescriptionActivity.class);
        View page = form.getWindow().getDecorView();
        app.type(form, R.id.prescription_patient, "Li Na");
        app.type(form, R.id.prescription_diagnosis, "Palpitations");
        addDrug(form, "Metoprolol tablets 25 mg");
        addDrug(form, "Amlodipine tablets 5 mg");

        // Tapping a listed drug opens its edit screen rather than the search.
        app.clickItem(page, "Metoprolol tablets 25 mg");
        AddOrEditDrugsActivity edit = app.waitFor(AddOrEditDrugsActivity.class);
        app.clickText(edit, "+");
        app.clickText(edit, "+");
        app.click(edit, R.id.btn_prescription);
        app.waitFor(PrescriptionActivity.class);
        // The dosage line joins the count with the instruction typed in addDrug.
        assertEquals("× 3    As directed", ((TextView) row(page, "Metoprolol tablets 25 mg").findViewById(R.id.mvp_drug_dosage)).getText().toString());

        app.click(row(page, "Amlodipine tablets 5 mg").findViewById(R.id.mvp_drug_remove));
        // The latest dialog is the confirmation the remove tap just opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(1, AppDriver.viewsWithText(confirm.getWindow().getDecorView(), "Remove Amlodipine tablets 5 mg?").size());
        app.clickText(confirm.getWindow().getDecorView(), form.getString(R.string.delete));
        assertTrue(AppDriver.viewsWithText(page, "Amlodipine tablets 5 mg").isEmpty());

        app.click(form, R.id.btn_prescription);
        // Sending asks for confirmation too; only the OK tap sends.
        app.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.ok));
        app.waitUntil("the server to keep it", () -> !prescriptionsOf("P0002").isEmpty());
        JSONArray drugs = prescriptionsOf("P0002").get(0).getJSONArray("drugs");
        assertEquals(1, drugs.size());
        // M0002 is the drug left, so the removed one never reached the server.
        assertEquals("M0002", drugs.getJSONObject(0).getString("id"));
        assertEquals(3, drugs.getJSONObject(0).getIntValue("count"));
        // 29.40 is three times 9.80, the total PrescriptionTest gets for a single Metoprolol, so
        // the total follows the edited count.
        assertEquals("29.40", prescriptionsOf("P0002").get(0).getString("total"));
    }

    /**
     * Each call ends with the form on top again, so calls can follow one another; every drug added
     * here gets the instruction "As directed".
     */
    private void addDrug(PrescriptionActivity form, String name) {
        app.click(form, R.id.btn_add_prescription);
        PrescriptionSearchActivity search = app.waitFor(PrescriptionSearchActivity.class);
        app.clickItem(search.getWindow().getDecorView(), name);
        AddOrEditDrugsActivity drug = app.waitFor(AddOrEditDrugsActivity.class);
        app.type(drug, R.id.dosage_doctor, "As directed");
        app.click(drug, R.id.btn_prescription);
        app.waitFor(PrescriptionActivity.class);
    }

    /** The drug row showing name. */
    private static View row(View page, String name) {
        // Takes the first view showing the name and climbs parents until a PrescriptionItemView,
        // so the name must sit inside one.
        View v = AppDriver.viewsWithText(page, name).get(0);
        while (!(v instanceof PrescriptionItemView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private List<JSONObject> prescriptionsOf(String patientGuid) {
        // Queries under the store's lock, the same lock taken around the other store reads in
        // these tests.
        synchronized (server.store()) {
            return server.store().where("prescriptions", p -> patientGuid.equals(p.getString("patient_guid")));
        }
    }
}
