/*
 * Opens the medical information list from the home grid, follows a folder into a second list of
 * the same activity class, and checks the web page of the folder's cover. It then opens an article
 * and waits until the backend store records the seed doctor as a reader. Both rules live on the
 * same test instance, so server.store() shows what the app's requests changed.
 */
package com.health.doctor.internationalchannel;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.WebViewActivity;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

/**
 * The home grid's article list: a folder opens the list under its idPath with its cover, which
 * opens the cover's page; an article opens its page and is marked read on the server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ArticleListTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aFolderListsItsArticlesAndAnArticleIsMarkedRead() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "Medical information");
        InterChannelArticleActivity list = app.waitFor(InterChannelArticleActivity.class);
        app.clickItem(decor(list), "Cardiology reading");

        // The folder opens another InterChannelArticleActivity, so waitFor alone could return the
        // first list; waiting until the top screen changes makes the next waitFor find the
        // folder's list.
        app.waitUntil("the folder's list", () -> app.top() != list);
        InterChannelArticleActivity folder = app.waitFor(InterChannelArticleActivity.class);
        assertNotSame(list, folder);
        // The cover carries the folder's name as its page title and the feed_1 page under the
        // seldafen.host address.
        app.click(folder, R.id.mvp_article_cover);
        WebViewActivity cover = app.waitFor(WebViewActivity.class);
        assertEquals("Cardiology reading", cover.getTitle().toString());
        assertEquals(System.getProperty("seldafen.host") + "files/h5/feed_1.html",
                AppDriver.loadedUrl(cover));
        app.back();
        app.waitFor(InterChannelArticleActivity.class);
        app.clickItem(decor(folder), "Atrial fibrillation: rate or rhythm?");

        app.waitFor(WebViewActivity.class);
        // The article is looked up by id 13 in the store's articles table; the wait then polls its
        // read_by array, because the request that marks it read can finish after the web page has
        // opened.
        JSONObject article = server.store().find("articles", "id", 13);
        app.waitUntil("the server to mark it read", () -> article.getJSONArray("read_by").contains("D0001"));
    }

    /**
     * Returns the window's root view, which clickItem searches for the item text.
     */
    private static android.view.View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
