package com.evtario.mvp.articlelist.view;

/** Result of a news list request. */
public interface OnGetNewsFinishedListener {

    void onGetNewsArraySuccess(String result);

    void onGetNewsArrayFailure(String msg);
}
