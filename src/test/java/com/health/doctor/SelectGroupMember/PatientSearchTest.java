/*
 * Opens the group-send picker, finds its patient page and waits for the full patient list to fill.
 * It then types "W" into the search field and compares the patient guids in the search result
 * list, in order, with the two expected matches. Two helpers support this: one locates the
 * fragment and one reads the guids out of an adapter.
 */
package com.health.doctor.SelectGroupMember;

import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.health.doctor.AppDriver;
import com.health.doctor.DoctorApplication;
import com.health.doctor.bean.PatientInfoUseXbId;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/**
 * The group-send picker's patient search lists only the doctor's patients that match, never the
 * letter rows that head the sections of the full list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PatientSearchTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void searchFindsPatientsNotSectionLetters() {
        MainActivity main = app.login();
        ((DoctorApplication) app.app()).groupSendSelectGroupMember(main);
        SelectGroupSelectActivity picker = app.waitFor(SelectGroupSelectActivity.class);
        AllPatientFragment patients = patientPage(picker);
        ListView all = patients.getView().findViewById(R.id.list_view);
        // The search is typed only after the full list has items; searching earlier would run over
        // no data and find nothing.
        app.waitUntil("the patient list", () -> all.getAdapter() != null && all.getAdapter().getCount() > 0);

        // "W": Wu Qiang and Zhang Wei; the list also has a section row "W" (Wu Qiang's)
        app.type(picker, R.id.search_et, "W");

        ListView found = patients.getView().findViewById(R.id.search_result_lv);
        // Exactly two patients, P0005 then P0001; a letter row among the results would add an
        // entry that is not a PatientInfoUseXbId and fail the cast in guids.
        assertEquals("[P0005, P0001]", guids(found.getAdapter()).toString());
    }

    /**
     * Scans the fragments held by the picker's support fragment manager and fails the test with an
     * AssertionError if none is an AllPatientFragment.
     */
    private static AllPatientFragment patientPage(SelectGroupSelectActivity picker) {
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllPatientFragment) {
                return (AllPatientFragment) f;
            }
        }
        throw new AssertionError("No patient page");
    }

    private static List<String> guids(ListAdapter adapter) {
        List<String> result = new ArrayList<>();
        // Reads the items in adapter order and casts each to PatientInfoUseXbId; an item of any
        // other type throws ClassCastException.
        for (int i = 0; i < adapter.getCount(); i++) {
            result.add(((PatientInfoUseXbId) adapter.getItem(i)).getPatient_guid());
        }
        return result;
    }
}
