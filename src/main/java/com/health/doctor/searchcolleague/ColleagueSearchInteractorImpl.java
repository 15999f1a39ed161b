/*
 * Sends the colleague search over HTTP with the signed-in user's token and turns the HTTP
 * callbacks into OnGetColleagueListListener calls. Each search wraps the caller's listener in a
 * new adapter, so every answer reaches the listener of the request that produced it.
 */
package com.health.doctor.searchcolleague;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class ColleagueSearchInteractorImpl implements ColleagueSearchInteractor {

    private final EvtarioHttpRequestUtil mDoctorListRequest;
    
    public ColleagueSearchInteractorImpl(Context context) {
        mDoctorListRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void searchDoctorArray(int pageNo, int pageSize, String key_word, OnGetColleagueListListener listener) {
        // The token is read from shared preferences at call time, so each request uses whichever
        // user is current at that moment.
        mDoctorListRequest.getHospitalDoctorColleagueSearch(pageNo, pageSize, key_word, AppSharedPreferencesHelper.getCurrentUserToken(), new SearchDoctorArrayHttpRequestListener(listener));
    }

    private final static class SearchDoctorArrayHttpRequestListener extends HttpRequestListener {

        private final OnGetColleagueListListener listener;

        SearchDoctorArrayHttpRequestListener(OnGetColleagueListListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onGetDoctorListSuccess(result);
        }

        @Override
        public boolean onFailure(int status, String errorMsg) {
            // Only the message is passed on and the status code is dropped; the method returns
            // true in every case.
            listener.onGetDoctorListFailure(errorMsg);
            return true;
        }
    }
}
