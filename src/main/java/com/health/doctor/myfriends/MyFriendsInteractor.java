/*
 * Declares the patient, colleague and contact requests, each reporting to the given listener.
 */
package com.health.doctor.myfriends;

public interface MyFriendsInteractor {

    /**
     * pageNo and pageSize select the page. operation and keywords are passed through to the
     * request.
     */
    void getPatientArray(int pageNo, int pageSize, String operation, String keywords, OnGetMyFriendsFinishedListener listener);

    void getColleagueArray(int pageNo, int pageSize, String type, OnGetMyFriendsFinishedListener listener);

    void getContacts(OnGetMyFriendsFinishedListener listener);
}
