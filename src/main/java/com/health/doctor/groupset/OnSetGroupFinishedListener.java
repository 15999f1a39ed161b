/*
 * Success and failure callbacks for a group-save request.
 */
package com.health.doctor.groupset;

public interface OnSetGroupFinishedListener {

    void onSetGroupArraySuccess(String result);

    void onSetGroupArrayFailure(String str);

}
