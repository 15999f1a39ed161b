/*
 * Runs on a plain Application, so the app's own start-up is skipped, and checks the
 * click-statistics lookup against the built resource ids.
 */
package com.health.doctor.dataembedding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import com.seldafen.b.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The statistics map holds view ids as decimal strings: the built resources must keep those numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoctorFuntionId2EventIdUtilsTest {

    @Test
    public void summaryAndMineClicksMapToTheirEvents() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // The stored constant is parsed as a decimal id and resolved by name; if the ids were
        // renumbered, it would name another view and this fails.
        assertEquals("com.seldafen.b:id/view_more_layout",
                res.getResourceName(Integer.parseInt(DoctorFuntionId2EventIdUtils.DC_CHAKANGENGDUO)));
        assertEquals("Home_CheckMore", DoctorFuntionId2EventIdUtils.findEventId(R.id.view_more_layout + ""));
        assertEquals("Home_DoctorSayMore", DoctorFuntionId2EventIdUtils.findEventId(R.id.doctor_talk_header + ""));
        // Views of the mine page are looked up by the id with a prefix in front of it.
        assertEquals("I_Image", DoctorFuntionId2EventIdUtils.findEventId(
                DoctorFuntionId2EventIdUtils.MINE_ACTION_VIEW_ID_PREX + R.id.mine_header_avatar));
        // An id missing from the map returns the not-found constant.
        assertEquals(DoctorFuntionId2EventIdUtils.NO_FOUND_RESULT,
                DoctorFuntionId2EventIdUtils.findEventId(R.id.qr + ""));
    }
}
