/*
 * Outcome of one search request: the raw response text on success, or an error message on failure.
 */
package com.health.doctor.searchcolleague;

public interface OnGetColleagueListListener {

    void onGetDoctorListSuccess(String result);

    void onGetDoctorListFailure(String error);
}
