/*
 * Screen callbacks the friend presenter uses for progress, results and error messages.
 */
package com.health.doctor.friendaction;

public interface FriendactionView {

    void showProgress();

    void hideProgress();

    void refreshFriendAction(String result);

    void setHttpException(String msg);

    void friendReadApplyEnd(String result);
}
