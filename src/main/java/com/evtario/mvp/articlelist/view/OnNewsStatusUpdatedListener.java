package com.evtario.mvp.articlelist.view;

/** Result of marking a news entry as read. */
public interface OnNewsStatusUpdatedListener {

    void onSuccess(String result);

    void onFailure(String msg);
}
