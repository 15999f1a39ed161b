package com.health.doctor.news;

import android.view.View;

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

/**
 * Opening an unread item of the hospital news (home grid) shows it and marks it read on the server
 * and in the list; its type's tab keeps its unread dot until the type's last unread item is read.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewsListTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void openingANewsItemMarksItRead() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "Hospital news");
        NewsListActivity news = app.waitFor(NewsListActivity.class);
        View page = news.getWindow().getDecorView();
        app.clickItem(page, "Staff flu vaccination week");

        app.waitFor(WebViewActivity.class);
        JSONObject item = server.store().find("news", "id", 3);
        app.waitUntil("the server to mark it read", () -> item.getJSONArray("read_by").contains("D0001"));
        app.back();
        app.waitFor(NewsListActivity.class);
        assertEquals(View.INVISIBLE, unreadDot(page, "Staff flu vaccination week"));
        assertEquals(View.VISIBLE, tabDot(news)); // "New outpatient hours from June" is unread

        app.clickItem(page, "New outpatient hours from June");
        app.waitFor(WebViewActivity.class);
        app.back();
        app.waitFor(NewsListActivity.class);
        assertEquals(View.INVISIBLE, tabDot(news));
    }

    private static int unreadDot(View page, String title) {
        View row = AppDriver.viewsWithText(page, title).get(0);
        while (row.findViewById(R.id.mvp_hos_info_unread) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.mvp_hos_info_unread).getVisibility();
    }

    /** The unread dot of the "Hospital notices" tab. */
    private static int tabDot(NewsListActivity news) {
        return news.getTabViews().get(0).findViewById(R.id.tab_image_view).getVisibility();
    }
}
