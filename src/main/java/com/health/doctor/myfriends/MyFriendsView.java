/*
 * Screen contract that the friends presenter drives: a progress indicator, an error message and
 * the raw list string.
 */
package com.health.doctor.myfriends;

/**
 * 获取我的好友列表
 */
public interface MyFriendsView {
    void showProgress();
    void hideProgress();
    void setHttpException(String message);
    void refreshMyFriends(String array);
}
