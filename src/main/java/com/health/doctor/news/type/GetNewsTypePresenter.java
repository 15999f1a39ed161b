/*
 * Single entry point that starts loading the news-type list.
 */
package com.health.doctor.news.type;

public interface GetNewsTypePresenter {
    void getNewsTypeArray();
}
