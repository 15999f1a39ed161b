/*
 * Callback pair that receives the show-mobile update's raw result or its error message.
 */
package com.health.doctor.myInfo.showmobile;

public interface UpdateShowMobileStatusFinishedListener {

    void onUpdateShowMobileStatusSuccess(String result);

    void onUpdateShowMobileStatusFailure(String error);
}
