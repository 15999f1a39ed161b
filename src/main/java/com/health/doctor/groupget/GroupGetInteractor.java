/*
 * Declares fetching the user's group list, reported through OnGetGroupFinishedListener.
 */
package com.health.doctor.groupget;

/**
 * README:获取用户组接口
 */

public interface GroupGetInteractor {

    void getGroupArray(OnGetGroupFinishedListener onGetGroupFinishedListener);
}
