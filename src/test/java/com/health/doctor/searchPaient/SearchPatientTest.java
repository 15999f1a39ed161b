/*
 * Drives the patient search from My patients: each step types into the search box, waits on the
 * result and finally taps a hit. A word matching nobody shows the no-result panel. "Sun" then
 * lists Sun Hao, hides the panel and leaves out Zhang Wei. Tapping Sun Hao opens
 * PatientDetailActivity with uid P0003 in its intent.
 */
package com.health.doctor.searchPaient;

import android.view.View;

import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.myPatient.MyPatientActivity;
import com.health.doctor.paientdetail.PatientDetailActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The patient search lists the doctor's patients whose name holds the words typed; words that
 * match no one show the no-result panel, and a found patient opens his page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchPatientTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void searchFindsAPatientOrShowsNoResult() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "My patients");
        MyPatientActivity patients = app.waitFor(MyPatientActivity.class);
        app.click(patients, com.seldafen.R.id.search_ll);
        SearchPatientActivity search = app.waitFor(SearchPatientActivity.class);
        View page = search.getWindow().getDecorView();
        // Looked up once and reused. isShown is true only when the panel and all of its parents
        // are visible.
        View noResult = AppDriver.view(search, R.id.no_result_panel);

        app.type(search, com.seldafen.R.id.search_ex_edit_text, "Nobody");
        app.waitUntil("the no-result panel", noResult::isShown);

        app.type(search, com.seldafen.R.id.search_ex_edit_text, "Sun");
        app.waitUntil("Sun Hao", () -> !AppDriver.viewsWithText(page, "Sun Hao").isEmpty());
        // The second search follows a failed one, so the panel must be hidden again.
        assertFalse(noResult.isShown());
        // Zhang Wei's name does not contain "Sun", so the filter must drop him.
        assertTrue(AppDriver.viewsWithText(page, "Zhang Wei").isEmpty());

        app.clickItem(page, "Sun Hao");
        PatientDetailActivity detail = app.waitFor(PatientDetailActivity.class);
        // The tapped row must pass Sun Hao's uid, P0003, as the patient extra.
        assertEquals("P0003", detail.getIntent().getStringExtra(PatientDetailActivity.INTENT_KEY_PARAM_PATIENT_UID));
    }
}
