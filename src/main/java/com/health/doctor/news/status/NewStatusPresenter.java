/*
 * Contract for requesting a status update of one news item by id.
 */
package com.health.doctor.news.status;

public interface NewStatusPresenter {

    void updateNewsStatus(long id, String type);
}
