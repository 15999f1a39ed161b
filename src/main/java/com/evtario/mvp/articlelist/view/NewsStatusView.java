package com.evtario.mvp.articlelist.view;

/** A screen that marks news as read. */
public interface NewsStatusView {

    boolean isActive();

    void updateNewsStatusFinished(String result);

    void setHttpException(String error);
}
