/*
 * Contract for fetching a doctor's info and reporting the outcome to a listener.
 */
package com.health.doctor.myInfo;

public interface MineInteractor {
    void getDoctor(String type, String doctorGuid, String doctorXbkpUser, OnGetMyInfoFinishedListener listener);
}
