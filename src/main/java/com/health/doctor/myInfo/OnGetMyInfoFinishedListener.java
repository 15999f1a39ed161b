/*
 * Callback pair that receives the doctor-info request's raw result string or its error message.
 */
package com.health.doctor.myInfo;

public interface OnGetMyInfoFinishedListener {

    void onGetMyInfoSuccess(String result);


    void onGetMyInfoFailure(String error);
}
