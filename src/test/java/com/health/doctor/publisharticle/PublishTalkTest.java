/*
 * Both tests log in with the default account, go through the Mine tab to My articles, and open the
 * publish form. The first publishes a talk, then checks the stored record and the list shown on
 * return. The second submits first with an empty title, which gives a local prompt. It then
 * submits with the only audience ticked off, which the server refuses in a toast. Finally it
 * submits with another audience and checks the stored scopes. scopeBox and shows find rows and
 * wait by their shown text.
 */
package com.health.doctor.publisharticle;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.WebViewActivity;
import com.health.doctor.main.MainActivity;
import com.health.doctor.myarticle.MyArticleActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/**
 * A talk published from "My articles" is stored for the doctor and listed there afterwards; an
 * empty title only prompts, no audience is refused by the server, and the audience chosen is kept.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PublishTalkTest {

    /**
     * One title is used both for typing and for querying the talks table.
     */
    private static final String TITLE = "Walking after a heart attack";

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aPublishedTalkIsListedUnderMyArticles() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.mine_item_my_article));
        MyArticleActivity mine = app.waitFor(MyArticleActivity.class);
        // An existing article is shown first, so the list has loaded before publishing, and the
        // later check needs the refreshed list.
        shows(mine, "Five habits for a healthy heart");

        app.click(mine, R.id.publish_article);
        PublishArticleActivity publish = app.waitFor(PublishArticleActivity.class);
        app.waitUntil("the publish form", () -> publish.findViewById(R.id.article_title) != null);
        app.type(publish, R.id.article_title, TITLE);
        app.type(publish, R.id.article_content, "Start with ten minutes a day.\nAdd five minutes each week.");
        // The publish action is a text in the title bar, so it is tapped by its string.
        app.clickText(publish, publish.getString(R.string.publish_article_right_title));

        // Success opens a web view; by then exactly one talk with this title is in the store.
        app.waitFor(WebViewActivity.class);
        List<JSONObject> talks = server.store().where("talks", t -> TITLE.equals(t.getString("talkTitle")));
        assertEquals(1, talks.size());
        // The content is kept as typed, with its line break.
        assertEquals("Start with ten minutes a day.\nAdd five minutes each week.", talks.get(0).getString("content"));

        // Going back from the web view returns to My articles, which must now list the new title.
        app.back();
        app.waitFor(MyArticleActivity.class);
        shows(mine, TITLE);
    }

    @Test
    public void anEmptyTitleOrNoAudienceIsRefusedThenTheChosenAudienceIsKept() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.mine_item_my_article));
        app.click(app.waitFor(MyArticleActivity.class), R.id.publish_article);
        PublishArticleActivity publish = app.waitFor(PublishArticleActivity.class);
        // The audience rows load after the form opens, so they are awaited before any tap on them.
        app.waitUntil("the audiences", () -> !AppDriver.viewsWithText(publish.getWindow().getDecorView(), "My patients").isEmpty());

        app.clickText(publish, publish.getString(R.string.publish_article_right_title));
        assertEquals(publish.getString(R.string.publish_article_toast_empty_title), AppDriver.lastToast());

        app.type(publish, R.id.article_title, TITLE);
        app.type(publish, R.id.article_content, "Start with ten minutes a day.");
        // The server refuses next, so this tap must leave no audience chosen, which means "My
        // patients" is ticked when the form opens.
        app.click(scopeBox(publish, "My patients"));
        app.clickText(publish, publish.getString(R.string.publish_article_right_title));
        app.waitUntil("the server's refusal", () -> "Please choose who can read the talk.".equals(AppDriver.lastToast()));

        app.click(scopeBox(publish, "All patients of the hospital"));
        app.clickText(publish, publish.getString(R.string.publish_article_right_title));
        app.waitFor(WebViewActivity.class);
        List<JSONObject> talks = server.store().where("talks", t -> TITLE.equals(t.getString("talkTitle")));
        // Only the hospital-wide audience is kept, stored as a one-element JSON array.
        assertEquals("[\"All patients of the hospital\"]", talks.get(0).getJSONArray("scopes").toJSONString());
    }

    /** The check box of the audience row showing text. */
    private static View scopeBox(Activity screen, String text) {
        // Climbs from the first view showing text to its PublishArticleScopestemView row, then
        // returns that row's scope_status box.
        View row = AppDriver.viewsWithText(screen.getWindow().getDecorView(), text).get(0);
        while (!(row instanceof PublishArticleScopestemView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.scope_status);
    }

    /**
     * The wait is labelled with the text and the screen's class name.
     */
    private void shows(Activity screen, String text) {
        app.waitUntil("\"" + text + "\" on " + screen.getClass().getSimpleName(),
                () -> !AppDriver.viewsWithText(screen.getWindow().getDecorView(), text).isEmpty());
    }
}
