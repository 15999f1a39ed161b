/*
 * Callback that the friends interactor reports to, with the raw list string on success or a
 * message on failure.
 */
package com.health.doctor.myfriends;

/**
 * 获取我的好友列表
 */
public interface OnGetMyFriendsFinishedListener {
    void onGetMyFriendDatSuccess(String array);

    void onGetMyFriendDatFailure(String message);
}
