/*
 * Declares the same three loads as the interactor, minus the listener argument.
 */
package com.health.doctor.myfriends;

public interface MyFriendsPresenter {
    void getPatientArray(int pageNo, int pageSize, String operation, String keywords);
    void getColleagueArray(int pageNo, int pageSize, String type);
    void getContacts();
}
