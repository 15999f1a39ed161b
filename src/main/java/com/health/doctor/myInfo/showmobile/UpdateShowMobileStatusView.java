/*
 * Screen contract for the show-mobile update: progress control plus the relayed result or error.
 */
package com.health.doctor.myInfo.showmobile;

public interface UpdateShowMobileStatusView {
    void showProgress();

    void hideProgress();

    void onUpdateShowMobileStatusSuccess(String result);

    void onUpdateShowMobileStatusFailure(String error);
}
