/*
 * Wraps a list of HosNews.HosNewsItem entries in a Java-serializable holder. The getter and setter
 * pass the same list reference, and null stays null.
 */
package com.health.doctor.bean;

import com.evtario.mvp.articlelist.model.HosNews;

import java.io.Serializable;
import java.util.List;

public class HosNewsModel implements Serializable {

    private static final long serialVersionUID = 1117267782025309388L;

    private List<HosNews.HosNewsItem> news_array;

    public List<HosNews.HosNewsItem> getNews_array() {
        return news_array;
    }

    public void setNews_array(List<HosNews.HosNewsItem> news_array) {
        this.news_array = news_array;
    }


}
