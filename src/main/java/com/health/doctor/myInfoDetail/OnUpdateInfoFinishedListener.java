/*
 * Callback pair that receives the profile update's raw result or its error message.
 */
package com.health.doctor.myInfoDetail;

public interface OnUpdateInfoFinishedListener {

    void onUpdateInfoSuccess(String result);


    void onUpdateInfoFailure(String error);
}
