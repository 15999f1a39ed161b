package com.health.doctor.news;

import android.content.Context;

import com.evtario.mvp.articlelist.model.HosNews;
import com.evtario.mvp.articlelist.view.HosInformationItemView;

/**
 * Row of the hospital news list. It is the article list row (HosInformationItemView: icon, title,
 * time, unread dot) under the name the news list uses.
 */
public class NewsItemView extends HosInformationItemView {

    public NewsItemView(Context context, HosNews.HosNewsItem news) {
        super(context);
        setUser(news);
    }

    /**
     * Rebinds a recycled row to another news item.
     */
    public void setUser(HosNews.HosNewsItem news) {
        setNews(news);
    }
}
