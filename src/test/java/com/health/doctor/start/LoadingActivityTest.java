package com.health.doctor.start;

import android.app.Activity;
import android.os.Bundle;

import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.myInfo.MineActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.List;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * With a stored login the start leads to the main screen, on the tab the start asks for, with
 * the stored start advert on top. (Without a login it leads to the login screen: StartAppTest.)
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoadingActivityTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aStoredLoginStartsMainOnTheAskedTabUnderTheAdvert() {
        app.login();
        app.waitUntil("the advert to be stored",
                () -> new File(AppSharedPreferencesHelper.getAppStartAdvertImage()).isFile());

        Bundle extras = new Bundle();
        extras.putInt("which_activity", 3);
        Activity top = app.restart(extras);
        assertTrue(top instanceof DisplayAdvertActivity);
        List<Activity> screens = app.screens();
        assertTrue(screens.get(screens.size() - 2) instanceof MainActivity);

        app.click(top, R.id.advert_jump_button);
        MainActivity main = app.waitFor(MainActivity.class);
        assertEquals(3, main.getCurrentTab());
        assertTrue(main.getCurrentTabActivity() instanceof MineActivity);
    }
}
