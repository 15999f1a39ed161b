/*
 * Presenter entry point that starts loading the group list.
 */
package com.health.doctor.groupget;

public interface GroupGetPresenter {

    void getGroupArray();
}
