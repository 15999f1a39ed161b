/*
 * Callbacks the presenter drives on the search screen; refreshDcotors receives the raw response
 * string.
 */
package com.health.doctor.searchcolleague;

public interface ColleagueSearchView {
    void showProgress();

    void hideProgress();

    void setHttpException(String error);

    void refreshDcotors(String result);
}
