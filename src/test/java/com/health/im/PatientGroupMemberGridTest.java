/*
 * Opens the group settings screen in create mode with three patients passed as parcelables, then
 * inspects the grid's adapter and drives the grid through item clicks. The count of 5 is the 3
 * members plus the add tile at position 3 and the delete tile at position 4. A click on position 4
 * turns on delete status, and a click on position 0 then removes the first member. The list shifts
 * after that removal, so the second patient becomes the new head.
 */
package com.health.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.health.doctor.AppDriver;
import com.health.doctor.bean.PatientInfoUseXbId;
import com.health.doctor.myPatient.createOrUpdate.PatientGroupSettingsActivity;
import com.health.im.chat.adapter.GroupChatMembersAdapter;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;

/**
 * The member grid of a new patient group (PatientGroupSettingsActivity over
 * GroupChatMembersAdapter): the members, then the add and delete buttons; the delete button
 * marks the members and a tap on a marked member removes it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PatientGroupMemberGridTest {

    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theDeleteButtonLetsATapRemoveAMember() {
        ArrayList<PatientInfoUseXbId> patients = new ArrayList<PatientInfoUseXbId>();
        patients.add(patient("P0001", "Zhang Wei"));
        patients.add(patient("P0002", "Li Na"));
        patients.add(patient("P0003", "Sun Hao"));
        Intent intent = new Intent(app.app(), PatientGroupSettingsActivity.class);
        intent.putExtra(PatientGroupSettingsActivity.INTENT_PARAM_FROM_TYPE,
                PatientGroupSettingsActivity.FROM_TYPE_CREATE_PATIENT_GROUP);
        intent.putParcelableArrayListExtra(PatientGroupSettingsActivity.INTENT_PARAM_PATIENTS, patients);
        PatientGroupSettingsActivity screen =
                Robolectric.buildActivity(PatientGroupSettingsActivity.class, intent).setup().get();

        // The adapter is read from the grid itself, so the test checks what the screen actually
        // installed.
        GridView grid = (GridView) screen.findViewById(R.id.patient_group_members);
        GroupChatMembersAdapter adapter = (GroupChatMembersAdapter) grid.getAdapter();
        assertEquals(5, adapter.getCount());
        assertTrue(adapter.getItem(3).isAddBtn());
        assertTrue(adapter.getItem(4).isDeleteBtn());

        // performItemClick with a null view calls the grid's item-click listener directly with
        // this position and id, without needing the rows drawn.
        grid.performItemClick(null, 4, 4);
        assertTrue(adapter.isDeleteStatus());
        // Only because delete status is now on does a tap on member 0 remove it instead of doing
        // the normal member action.
        grid.performItemClick(null, 0, 0);
        assertEquals(2, adapter.getData().size());
        assertEquals("P0002", adapter.getData().get(0).getGuid());
    }

    /**
     * Builds a patient from a guid and a name, with the IM user as "xb_" plus the lowercased guid,
     * so P0001 gives xb_p0001.
     */
    private static PatientInfoUseXbId patient(String guid, String name) {
        PatientInfoUseXbId patient = new PatientInfoUseXbId();
        patient.setPatient_guid(guid);
        patient.setName(name);
        patient.setXbkp_user("xb_" + guid.toLowerCase());
        return patient;
    }
}
