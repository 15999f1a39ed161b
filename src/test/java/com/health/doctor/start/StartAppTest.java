package com.health.doctor.start;

import android.app.Activity;

import com.health.doctor.AppDriver;
import com.health.doctor.login.LoginActivity;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

import stubserver.StubServerRule;

import static org.junit.Assert.assertTrue;

/**
 * The start command (README): starts the backend stand-in, runs the app from its launcher entry
 * (LoadingActivity in DoctorApplication) to the screen it reaches, prints that screen and writes
 * its picture to target/screens/. A fresh install reaches the login screen; after a login with
 * the seed account the next start reaches the main screen, whose four tabs are drawn too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartAppTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aFreshInstallReachesTheLoginScreen() throws Exception {
        Activity reached = follow(app.launch());
        report("Start", reached);
        assertTrue(reached instanceof LoginActivity);
    }

    @Test
    public void afterALoginTheNextStartReachesTheMainScreen() throws Exception {
        app.login();
        MainActivity main = (MainActivity) follow(app.restart());
        report("Start after login", main);
        int[] tabs = {R.id.doctor_main_tab_message, R.id.doctor_main_tab_contacts, R.id.doctor_main_tab_mine};
        for (int tab : tabs) {
            app.click(main, tab);
            app.run(500);
            System.out.println("  tab " + main.getCurrentTabActivity().getClass().getSimpleName() + " -> "
                    + AppDriver.writePng(main, "MainActivity-" + main.getCurrentTabActivity().getClass().getSimpleName()));
        }
    }

    /** Lets the start advert, when one shows, run its course: it closes by itself. */
    private Activity follow(Activity reached) throws Exception {
        if (reached instanceof DisplayAdvertActivity) {
            report("Start advert", reached);
            app.waitUntil("the start advert to close", () -> !(app.top() instanceof DisplayAdvertActivity));
            app.run(500);
        }
        return app.top();
    }

    private static void report(String what, Activity screen) throws Exception {
        File png = AppDriver.writePng(screen, screen.getClass().getSimpleName());
        System.out.println(what + ": " + screen.getClass().getName() + " -> " + png.getPath());
    }
}
