/*
 * Contract for sending one profile field, named by type, together with its new value.
 */
package com.health.doctor.myInfoDetail;

public interface UpdateInfoInteractor {
    void updateUser(String type, String value, OnUpdateInfoFinishedListener listener);
}
