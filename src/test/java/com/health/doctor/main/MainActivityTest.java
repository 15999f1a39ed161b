/*
 * Builds MainActivity directly with Robolectric controllers, without a login or backend, and
 * checks how the which_activity extra picks a tab at start and on each new intent. It also checks
 * what a tab tap shows and posts on the EventBus, and how a url extra starts WebViewActivity. The
 * test instance subscribes to the default EventBus and collects each TabClickEvent in tabClicks.
 * tearDown unregisters it and destroys the activity, so no subscriber or activity carries over
 * into the next test.
 */
package com.health.doctor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.health.doctor.AppDriver;
import com.health.doctor.WebViewActivity;
import com.health.doctor.communicaiongroup.CommunicationGroupActivity;
import com.health.doctor.conversation.ConversationListActivity;
import com.health.doctor.event.TabClickEvent;
import com.health.doctor.mainPage.SummaryActivity;
import com.health.doctor.myInfo.MineActivity;
import com.seldafen.b.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The tab host: which tab "which_activity" selects, on start and on a new intent, and a tap; the
 * page of a tapped comment push ("url", handed on by the login) opens in the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by each test so that tearDown can take the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private final List<TabClickEvent> tabClicks = new ArrayList<>();

    @After
    public void tearDown() {
        // Only the tab-tap test registers, so tearDown checks first to avoid unregistering a
        // subscriber that was never added.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * EventBus calls this on the main thread for each posted TabClickEvent while the test is
     * registered; it finds the handler by its onEvent-style name.
     */
    public void onEventMainThread(TabClickEvent event) {
        tabClicks.add(event);
    }

    /**
     * Passing null leaves the extra out entirely, which differs from passing any index.
     */
    private static Intent mainIntent(Integer which) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (which != null) {
            intent.putExtra("which_activity", which);
        }
        return intent;
    }

    @Test
    public void whichActivitySelectsItsTabOnStartAndOnNewIntent() {
        // An IM push opens the messages tab.
        controller = Robolectric.buildActivity(MainActivity.class, mainIntent(1)).setup();
        MainActivity main = controller.get();
        assertEquals(1, main.getCurrentTab());
        assertTrue(main.getCurrentTabActivity() instanceof ConversationListActivity);

        // newIntent is delivered to the same activity instance, so main stays valid and its tab
        // can be read again.
        controller.newIntent(mainIntent(3));
        assertEquals(3, main.getCurrentTab());
        assertTrue(main.getCurrentTabActivity() instanceof MineActivity);

        // No extra, or an index that names no tab, selects home.
        controller.newIntent(mainIntent(7));
        assertEquals(0, main.getCurrentTab());
        assertTrue(main.getCurrentTabActivity() instanceof SummaryActivity);
        // Selecting tab 2 first shows that an intent without the extra resets to home, instead of
        // keeping the current tab.
        controller.newIntent(mainIntent(2));
        controller.newIntent(mainIntent(null));
        assertEquals(0, main.getCurrentTab());
    }

    @Test
    public void tappingATabShowsItsScreenAndPostsTabClickEvent() {
        controller = Robolectric.buildActivity(MainActivity.class, mainIntent(null)).setup();
        MainActivity main = controller.get();
        // Registering after setup keeps events from the activity's start out of tabClicks, so
        // exactly one event must come from the tap.
        EventBus.getDefault().register(this);

        main.findViewById(R.id.doctor_main_tab_contacts).performClick();

        assertEquals(2, main.getCurrentTab());
        assertTrue(main.getCurrentTabActivity() instanceof CommunicationGroupActivity);
        assertEquals(1, tabClicks.size());
        // The contacts tab is index 2 and is posted as TABINDEX_THIRD.
        assertEquals(TabClickEvent.TABINDEX_THIRD, tabClicks.get(0).mTabIndex);
    }

    @Test
    public void aPushPageInTheUrlExtraOpensInTheWebView() {
        // The extras of PushMsgService's routing intent, as LoginActivity hands them on.
        String talk = "https://talk.example/talk?roleType=DOCTOR&talkId=7";
        controller = Robolectric.buildActivity(MainActivity.class, mainIntent(1).putExtra("url", talk)).setup();
        // The url extra makes MainActivity start WebViewActivity, and loadedPage builds that
        // screen to read the URL it loads.
        assertEquals(talk, loadedPage());

        controller.newIntent(mainIntent(1).putExtra("url", talk + "8"));
        assertEquals(talk + "8", loadedPage());
        controller.newIntent(mainIntent(1));
        // An intent without url starts nothing, so no started activity is left; the earlier starts
        // were already consumed by loadedPage.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The page the web view shows for the screen MainActivity started last. */
    private static String loadedPage() {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", started);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is built into a real WebViewActivity to read its loaded URL, which is
        // then torn down at once.
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, started).setup();
        String url = AppDriver.loadedUrl(web.get());
        web.pause().stop().destroy();
        return url;
    }
}
