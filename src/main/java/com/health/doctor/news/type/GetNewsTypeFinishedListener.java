/*
 * Callback receiving the news-type list as JSON, or a failure message.
 */
package com.health.doctor.news.type;

public interface GetNewsTypeFinishedListener {

    void onGetNewsTypeSuccess(String json);

    void onGetNewsTypeFailure(String msg);

}
