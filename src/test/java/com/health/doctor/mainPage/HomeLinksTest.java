/*
 * Logs in and taps the home tab's banner, notice, feed, doctor talk, office and doctor cards,
 * checking the screen or web page each one opens. assertPage waits for the web view and compares
 * only the end of its URL. The last two tests use the question card's Answer button. One waits for
 * the store to mark the question answered by the seed doctor and for a chat in AppDriver's
 * history. The other changes the question in the store before the tap, so the server refuses it.
 */
package com.health.doctor.mainPage;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evtario.mvp.feed.DisplayFeedActivity;
import com.health.doctor.AppDriver;
import com.health.doctor.WebViewActivity;
import com.health.doctor.main.MainActivity;
import com.health.doctor.myqrcode.MyQrCodeActivity;
import com.health.doctor.news.NewsListActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab's banner and cards open what they show; the question card's answer claims the question. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeLinksTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theBannerOpensThePageOfTheImageShown() {
        Activity home = app.login().getCurrentTabActivity();
        // A one-element array lets the lambda hand out the image it found, since a lambda cannot
        // assign a local variable.
        View[] image = new View[1];
        app.waitUntil("the banner images", () -> (image[0] = shownBannerImage(home)) != null);
        // The current page is read after the wait; position 0 maps to the heart banner page and
        // any other position to the clinic page.
        int position = ((ViewPager) AppDriver.view(home, R.id.appbase_banner_pager)).getCurrentItem();
        app.click(image[0]);
        assertPage(position == 0 ? "files/h5/banner_heart.html" : "files/h5/banner_clinic.html");
    }

    @Test
    public void theNoticeCardOpensTheHospitalNews() {
        MainActivity main = app.login();
        app.clickText(main, "New outpatient hours from June");
        app.waitFor(NewsListActivity.class);
    }

    @Test
    public void aFeedItemOpensItsPageAndTheCardTitleOpensTheFeedWhoseEntriesOpenTheirs() {
        MainActivity main = app.login();
        // The feed item's page is checked first; after going back, the card title opens the full
        // feed list.
        app.clickItem(main.getWindow().getDecorView(), "Salt and blood pressure");
        assertPage("files/h5/feed_1.html");
        app.back();
        app.clickText(main, "Reading");
        DisplayFeedActivity feed = app.waitFor(DisplayFeedActivity.class);
        app.clickItem(feed.getWindow().getDecorView(), "Reading an ECG quickly");
        assertPage("files/h5/feed_2.html");
        // The web screen's title is the feed entry's name.
        assertEquals("Reading an ECG quickly", app.top().getTitle().toString());
    }

    @Test
    public void theDoctorTalkCardOpensATalkAndAllTalks() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "Five habits for a healthy heart");
        // The talk page carries the talk id and the DOCTOR role as query parameters.
        assertPage("files/h5/talk.html?talkId=T0001&roleType=DOCTOR");
        app.back();
        app.clickText(main, main.getString(R.string.doctor_talk));
        assertPage("files/h5/talks.html");
    }

    @Test
    public void theOfficeCardOpensTheOfficePage() {
        MainActivity main = app.login();
        app.clickText(main, "Office system");
        assertPage("files/h5/oa.html");
    }

    @Test
    public void theDoctorCardsQrButtonOpensMyCard() {
        Activity home = app.login().getCurrentTabActivity();
        View[] header = new View[1];
        // Polls for the doctor card because the home tab fills it after login; the array keeps the
        // view for use after the wait.
        app.waitUntil("the doctor card", () -> (header[0] = home.findViewById(R.id.first_page_header_rl)) != null);
        // The QR button is searched for inside the card, not across the whole screen.
        app.click(header[0].findViewById(R.id.qr));
        MyQrCodeActivity card = app.waitFor(MyQrCodeActivity.class);
        assertEquals("Chen Li", AppDriver.text(card, R.id.tv_name));
    }

    @Test
    public void answeringFromTheQuestionCardClaimsTheQuestionAndOpensTheChat() {
        MainActivity main = app.login();
        app.clickText(main, "Answer");
        JSONObject question = server.store().find("questions", "question_id", "Q0001");
        app.waitUntil("the question to be claimed", () -> "answered".equals(question.getString("status")));
        assertEquals("D0001", question.getString("doctor_guid"));
        // The chat is found as a Chat substring in AppDriver's history, which holds the started
        // intents as text.
        app.waitUntil("the chat with the patient", () -> app.history().stream().anyMatch(s -> s.contains("Chat")));
    }

    @Test
    public void aQuestionAnotherDoctorTookIsRefusedAndLeavesTheCard() {
        MainActivity main = app.login();
        View home = main.getWindow().getDecorView();
        // The store is changed only after the card shows the open question, so the refusal comes
        // from the tap and not from the first load.
        app.waitForText(home, "Answer");
        // Holding the store's lock keeps the two fields from being seen half-changed by any code
        // that also locks the store.
        synchronized (server.store()) {
            JSONObject question = server.store().find("questions", "question_id", "Q0001");
            question.put("status", "answered");
            question.put("doctor_guid", "D0002");
        }
        app.clickText(main, "Answer");
        app.waitUntil("the refusal", () -> "Another doctor has already answered this question.".equals(AppDriver.lastToast()));
        // After the refusal the question card gives way to the "How questions work" text, and no
        // chat is started.
        app.waitForText(home, "How questions work");
        assertTrue(app.history().stream().noneMatch(s -> s.contains("Chat")));
    }

    private void assertPage(String path) {
        WebViewActivity web = app.waitFor(WebViewActivity.class);
        String url = AppDriver.loadedUrl(web);
        assertTrue(url, url.endsWith("/" + path));
    }

    /** The banner image on screen, or null before the banner is filled. */
    private static View shownBannerImage(Activity home) {
        View pagerView = home.findViewById(R.id.appbase_banner_pager);
        // Before the banner is filled, the view is missing or not a ViewPager; returning null
        // makes the wait poll again.
        if (!(pagerView instanceof ViewPager)) {
            return null;
        }
        ViewPager pager = (ViewPager) pagerView;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The page on screen is the child whose left edge equals the pager's scroll offset; a
            // width of zero means it has not been laid out yet.
            if (child.getLeft() == pager.getScrollX() && child.getWidth() > 0) {
                return child;
            }
        }
        return null;
    }
}
