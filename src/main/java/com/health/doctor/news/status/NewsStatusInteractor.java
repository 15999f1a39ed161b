/*
 * Sends a news status update for a hospital and reports through a callback.
 */
package com.health.doctor.news.status;

import com.evtario.mvp.articlelist.view.OnNewsStatusUpdatedListener;

public interface NewsStatusInteractor {

    void updateNewsStatus(long newsId, String type, String hospital, OnNewsStatusUpdatedListener callback);

}
