/*
 * Starts loading the news-type list for a hospital into a listener.
 */
package com.health.doctor.news.type;

public interface GetNewsTypeInteractor {

    void getNewsTypeArray(String hospitalGuid, GetNewsTypeFinishedListener listener);

}
