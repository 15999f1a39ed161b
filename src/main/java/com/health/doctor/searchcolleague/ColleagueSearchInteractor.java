/*
 * Sends a paged keyword search and reports the outcome to the given listener.
 */
package com.health.doctor.searchcolleague;

public interface ColleagueSearchInteractor {
    void searchDoctorArray(int pageNo, int pageSize, String key_word, OnGetColleagueListListener listener);
}
