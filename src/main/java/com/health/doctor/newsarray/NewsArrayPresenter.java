/*
 * Starts loading one page of news of a given type.
 */
package com.health.doctor.newsarray;

public interface NewsArrayPresenter {

    void getNewsArray(int pageNo, int pageSize, String type);
}
