/*
 * Starts creating a group chat and reports the outcome to a listener.
 */
package com.health.doctor.createGroup;

public interface CreateGroupInteractor {
    void createGroup(String groupName, String xbkpUserIds, OnCreateGroupFinishedListener listener);
}
