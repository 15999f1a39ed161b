/*
 * Success and failure callbacks for a group-list request.
 */
package com.health.doctor.groupget;

public interface OnGetGroupFinishedListener {

    void onGetGroupArraySuccess(String result);

    void ongetGroupArrayFailure(String str);

}
