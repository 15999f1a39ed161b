package com.health.doctor.news;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.WebViewActivity;
import com.health.doctor.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

/** Opening an unread item of the hospital news (home grid) shows it and marks it read on the server. */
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
        app.clickItem(news.getWindow().getDecorView(), "Staff flu vaccination week");

        app.waitFor(WebViewActivity.class);
        JSONObject item = server.store().find("news", "id", 3);
        app.waitUntil("the server to mark it read", () -> item.getJSONArray("read_by").contains("D0001"));
    }
}
