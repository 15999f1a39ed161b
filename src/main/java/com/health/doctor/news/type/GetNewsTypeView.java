/*
 * View callbacks for loading news types: progress, error text and JSON result.
 */
package com.health.doctor.news.type;

public interface GetNewsTypeView {
    void showProgress();

    void hideProgress();

    void setHttpException(String msg);

    void refreshNewsType(String json);
}
