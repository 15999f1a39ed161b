/*
 * Drives the drug search against the stub server. It logs in, waits for the home-page setting that
 * picks the first prescription flow (value 1), and opens the prescription screen for chat
 * xb_p0002. It then types into the search box and checks which catalogue rows show. The steps run
 * in a fixed order: a filtering word, a word with no match, then the clear button. Each step
 * relies on the list state left by the one before it.
 */
package com.health.doctor.prescription.search;

import android.os.Bundle;
import android.view.View;

import com.health.doctor.AppDriver;
import com.health.doctor.DoctorApplication;
import com.health.doctor.main.MainActivity;
import com.health.doctor.prescription.PrescriptionActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/**
 * The drug search filters the catalogue as the doctor types, tells when nothing matches, and
 * shows the whole catalogue again when the words are cleared.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DrugSearchTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void typingFiltersTheDrugs() {
        MainActivity main = app.login();
        // The prescription screen is started only after the setting arrives, because the flow it
        // opens depends on that value.
        app.waitUntil("the home page's setting", () -> AppSharedPreferencesHelper.getShowPrescription() == 1);
        Bundle bd = new Bundle();
        bd.putString("param_key_xbid", "xb_p0002"); // Li Na's chat
        ((DoctorApplication) app.app()).startPrescriptionActivity(main, bd);
        app.click(app.waitFor(PrescriptionActivity.class), R.id.btn_add_prescription);
        PrescriptionSearchActivity search = app.waitFor(PrescriptionSearchActivity.class);
        View page = search.getWindow().getDecorView();
        // Aspirin must be visible in the unfiltered catalogue first; otherwise its later absence
        // would prove nothing about filtering.
        shows(page, "Aspirin enteric tablets 100 mg");

        app.type(search, com.seldafen.R.id.search_ex_edit_text, "sartan"); // Valsartan only
        // Both halves are needed: Aspirin gone shows the list was filtered, and Valsartan present
        // shows it was not simply emptied.
        app.waitUntil("the filtered list", () -> AppDriver.viewsWithText(page, "Aspirin enteric tablets 100 mg").isEmpty()
                && !AppDriver.viewsWithText(page, "Valsartan capsules 80 mg").isEmpty());

        app.type(search, com.seldafen.R.id.search_ex_edit_text, "insulin");
        app.waitUntil("the no-result tip", () -> search.findViewById(R.id.none_tv).getVisibility() == View.VISIBLE);
        assertEquals("Nothing found for 'insulin'", AppDriver.text(search, R.id.none_tv));
        // While the no-result tip shows, the result list view is GONE, not just empty.
        assertEquals(View.GONE, search.findViewById(R.id.lv_pull_refresh_view).getVisibility());

        app.click(search, R.id.search_clear);
        shows(page, "Aspirin enteric tablets 100 mg");
        assertEquals(View.GONE, search.findViewById(R.id.none_tv).getVisibility());
    }

    /**
     * Waits until at least one view under page shows name; the name also labels the wait.
     */
    private void shows(View page, String name) {
        app.waitUntil(name, () -> !AppDriver.viewsWithText(page, name).isEmpty());
    }
}
