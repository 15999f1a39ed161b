/*
 * Contract for starting a show-mobile update, with an optional progress indicator.
 */
package com.health.doctor.myInfo.showmobile;

public interface UpdateShowMobileStatusPresenter {

    void updateShowMobileStatus(boolean isNeedShowProgressBar, int showMobile);
}
