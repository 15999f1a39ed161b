/*
 * Entry point a screen calls to create a group from a name and its member ids.
 */
package com.health.doctor.createGroup;

public interface CreateGroupPresenter {
    void createGroup(String groupName, String memberXbkpUsers);
}
