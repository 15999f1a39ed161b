/*
 * Entry point the search screen calls to request one page of colleagues by keyword.
 */
package com.health.doctor.searchcolleague;

public interface ColleagueSearchPresenter {
    void searchDoctorArray(int pageNo, int pageSize, String key_word);
}
