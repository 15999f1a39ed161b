/*
 * Result callbacks for friend actions and read-apply requests, each with a success and a failure.
 */
package com.health.doctor.friendaction;

public interface OnFriendactionFinishedListener {

    void onFriendActionSuccess(String result);

    void onFriendActionFailure(String str);

    void onFriendReadApplySuccess(String result);

    void onFriendReadApplyFailure(String str);

}
