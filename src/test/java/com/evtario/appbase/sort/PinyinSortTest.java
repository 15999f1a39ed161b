/*
 * Runs the patient list fragment under Robolectric inside a bare host activity and feeds it eight
 * patients whose pinyins are Latin, accented, Chinese, digit-led or null. It waits for the list to
 * become visible, then checks the order of the rows and the letters of the index bar. Rows are
 * read back through the adapter, where section headers come back as items named by their letter.
 */
package com.evtario.appbase.sort;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;

import com.evtario.appbase.view.listviewfilter.PinnedHeaderListView;
import com.health.doctor.bean.PatientInfoUseXbId;
import com.health.doctor.myPatient.common.PatientListFragment;
import com.seldafen.b.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The patient list sorts its patients by pinyin (SortUtils), opens a section at each new index
 * letter and shows those letters in its index bar: Latin and Chinese pinyins A to Z without
 * regard to case, then "#" for pinyins that are empty or start with anything but a letter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinyinSortTest {

    /**
     * Hosts the fragment; the click callback does nothing because the test only reads the list.
     */
    public static class Host extends FragmentActivity implements PatientListFragment.OnPatientClickListener {
        @Override
        public void onPatientClick(PatientInfoUseXbId patientInfo) {
        }
    }

    /**
     * The guid and user fields come from the name, so each patient gets distinct values.
     */
    private static PatientInfoUseXbId patient(String name, String pinyin) {
        PatientInfoUseXbId info = new PatientInfoUseXbId();
        info.setName(name);
        info.setPatient_guid("guid-" + name);
        info.setXbkp_user("xb-" + name);
        info.setPinyin(pinyin);
        return info;
    }

    @Test
    public void patientListSortsByPinyinAndIndexesByFirstLetter() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PatientListFragment fragment = PatientListFragment.newInstance(false, false, false, false);
        // commitNow attaches the fragment at once, so getView() below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.setData(new ArrayList<>(Arrays.asList(
                patient("Zhang San", "zhangsan"),
                patient("Bed 3", "3床"),
                patient("Wang Wu", "王五"),
                patient("Bill", "Bill"),
                patient("Nobody", null),
                patient("bob", "bob"),
                patient("Emile", "Émile"),
                patient("Li Si", "Li Si"))));

        PinnedHeaderListView list = (PinnedHeaderListView) fragment.getView().findViewById(R.id.list_view);
        // Polls up to 500 times (about 5 s). Each round runs the main looper's queued tasks, then
        // sleeps so that work posted from other threads has time to arrive.
        for (int i = 0; i < 500 && list.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(((PatientInfoUseXbId) adapter.getItem(i)).getName());
        }
        // Bill before bob shows case is ignored, Émile files under E and 王五 under W, while Nobody
        // (null pinyin) and Bed 3 ("3床") end up under "#".
        assertEquals(Arrays.asList("B", "Bill", "bob", "E", "Emile", "L", "Li Si", "W", "Wang Wu",
                "Z", "Zhang San", "#", "Nobody", "Bed 3"), rows);
        assertEquals(Arrays.asList("B", "E", "L", "W", "Z", "#"), list.getIndexBarView().getEntries());
    }
}
