package com.health.doctor.myInfo;

/**
 * Both lookups go through one request and one callback path. They differ only in which id is sent.
 */
public interface MinePresenter {

    /**
     * the id is guid
     * @param userId
     */
    void getDoctorByGuid(String type, String userId);
    /**
     * the id is xbkp_user
     * @param userId
     */
    void getDoctorByXbId(String type, String userId);
}
