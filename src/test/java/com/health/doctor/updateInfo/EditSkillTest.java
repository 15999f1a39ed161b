/*
 * Edits the skill on My details: tapping the current skill text opens the editor, a new skill is
 * typed, and back leaves the editor. The skill must then be stored for doctor D0001 in the server
 * store and shown on the same detail screen instance that opened the editor.
 */
package com.health.doctor.updateInfo;

import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.myInfoDetail.MineDetailInfoActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/** A skill edited on "My details" is saved on leaving the editor and shown on the details. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EditSkillTest {

    /**
     * The ampersand must come back unchanged from both the store and the screen.
     */
    private static final String SKILL = "Heart failure & arrhythmia";

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void anEditedSkillIsSavedAndShown() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.title_detail_info));
        MineDetailInfoActivity detail = app.waitFor(MineDetailInfoActivity.class);
        // Taps the view whose text is the current skill; that tap is what opens the editor.
        app.clickText(detail, AppDriver.text(detail, R.id.doctor_specialty_content));

        MineDetailInfoUpdateActivity edit = app.waitFor(MineDetailInfoUpdateActivity.class);
        app.type(edit, R.id.update_info_et, SKILL);
        // Leaving with back is the only step taken before the saved value is checked.
        app.back();

        app.waitFor(MineDetailInfoActivity.class);
        assertEquals(SKILL, server.store().doctorByGuid("D0001").getString("skill"));
        // detail is the instance opened before the edit, so it must show the new skill without a
        // fresh screen.
        assertEquals(SKILL, AppDriver.text(detail, R.id.doctor_specialty_content));
    }
}
