/*
 * Requests a page of news, either filtered by type or for all types, delivering results to a
 * listener.
 */
package com.health.doctor.newsarray;

import com.evtario.mvp.articlelist.view.OnGetNewsFinishedListener;

public interface NewsArrayInteractor {

    void getNewsArray(int pageNo, int pageSize, String hospitalGuid, String type, OnGetNewsFinishedListener listener);

    void getAllNewsArray(int pageNo, int pageSize, String hospitalGuid, OnGetNewsFinishedListener getNewsFinishedListener);
}
