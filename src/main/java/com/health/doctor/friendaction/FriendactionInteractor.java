/*
 * Declares the single friend-operation call, whose outcome is reported through an
 * OnFriendactionFinishedListener.
 */
package com.health.doctor.friendaction;

/**
 * README:好友操作相关
 */

public interface FriendactionInteractor {

    void friend(String oper,String from, String to, String fromRoles,
                String toRoles, String affiliateGuid,String apply_guid,String chattype,String hospital,long timestamp,OnFriendactionFinishedListener onFriendsActionFinishedListener);
}
