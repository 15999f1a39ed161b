/*
 * Goes from the Mine tab to the label settings, where the second label's field is edited and saved
 * twice. The first save duplicates label 1 and must leave the server's message as the last toast,
 * with the screen still open. The second save uses a new 20-character label and must close the
 * screen, after which the store holds both labels under keys "1" and "2".
 */
package com.health.doctor.weixin.label;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.weixin.PersonalWeiXinSettingsActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Personal labels: a second label equal to the first is refused with the server's message and the
 * screen stays; a different one of 20 characters (as many as the app allows) is saved and the
 * screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PersonalLabelTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void twoEqualLabelsAreRefusedAndADifferentOneOfTwentyCharactersIsSaved() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.personal_service_settings));
        PersonalWeiXinSettingsActivity settings = app.waitFor(PersonalWeiXinSettingsActivity.class);
        app.clickItem(settings.getWindow().getDecorView(), main.getString(R.string.personal_label));
        PersonalLabelSettingsActivity labels = app.waitFor(PersonalLabelSettingsActivity.class);
        // The fields fill in after loading. Waiting for the seeded second label "Heart failure"
        // makes sure its field exists before it is picked.
        app.waitUntil("label 2", () -> !AppDriver.viewsWithText(labels.getWindow().getDecorView(), "Heart failure").isEmpty());
        // The first view showing "Heart failure" is taken to be the EditText of label 2.
        EditText second = (EditText) AppDriver.viewsWithText(labels.getWindow().getDecorView(), "Heart failure").get(0);

        // This matches label 1, which the final check expects to still be "Hypertension".
        second.setText("Hypertension");
        app.clickText(labels, labels.getString(R.string.save));
        // The refusal text comes from the server, so it is awaited as the last toast rather than
        // checked at once.
        app.waitUntil("the server's refusal", () -> "Please choose two different labels.".equals(AppDriver.lastToast()));
        assertFalse(labels.isFinishing());

        second.setText("Heart failure clinic"); // 20 characters, as many as the app allows
        app.clickText(labels, labels.getString(R.string.save));
        // The store is read only after the screen has been destroyed, that is, after the save's
        // answer has been handled.
        app.waitUntil("the label screen to close", labels::isDestroyed);
        // The labels are kept by position under the string keys "1" and "2".
        JSONObject saved = server.store().doctorByGuid("D0001").getJSONObject("service").getJSONObject("labels");
        assertEquals("Hypertension", saved.getString("1"));
        assertEquals("Heart failure clinic", saved.getString("2"));
    }
}
