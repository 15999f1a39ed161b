package com.health.doctor.weixin.label;

import android.widget.EditText;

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

/** A personal label as long as the label field takes (20 characters) is kept by the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PersonalLabelTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aLabelOfTwentyCharactersIsKept() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.personal_service_settings));
        PersonalWeiXinSettingsActivity settings = app.waitFor(PersonalWeiXinSettingsActivity.class);
        app.clickItem(settings.getWindow().getDecorView(), main.getString(R.string.personal_label));

        PersonalLabelSettingsActivity labels = app.waitFor(PersonalLabelSettingsActivity.class);
        app.waitUntil("label 1", () -> !AppDriver.viewsWithText(labels.getWindow().getDecorView(), "Hypertension").isEmpty());
        String label = "Heart failure clinic"; // 20 characters
        ((EditText) AppDriver.viewsWithText(labels.getWindow().getDecorView(), "Hypertension").get(0)).setText(label);
        app.clickText(labels, labels.getString(R.string.save));

        app.waitUntil("the label screen to close", labels::isDestroyed);
        assertEquals(label, server.store().doctorByGuid("D0001").getJSONObject("service")
                .getJSONObject("labels").getString("1"));
    }
}
