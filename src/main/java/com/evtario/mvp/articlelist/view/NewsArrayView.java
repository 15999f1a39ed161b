package com.evtario.mvp.articlelist.view;

/** A screen showing a page of news or articles. */
public interface NewsArrayView {

    /** False once the screen is gone; late replies are then dropped. */
    boolean isActive();

    void showProgress();

    void hideProgress();

    /** One page of entries: the view reads data.news_array. */
    void refreshNews(String result);

    void setHttpException(String error);
}
