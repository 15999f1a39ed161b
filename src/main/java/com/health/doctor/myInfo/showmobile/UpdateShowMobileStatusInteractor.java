/*
 * Contract for sending a show-mobile status value and reporting back to a listener.
 */
package com.health.doctor.myInfo.showmobile;

public interface UpdateShowMobileStatusInteractor {
    void updateShowMobileStatus(int showMobile, UpdateShowMobileStatusFinishedListener listener);
}
