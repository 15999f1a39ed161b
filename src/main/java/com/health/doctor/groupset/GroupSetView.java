/*
 * Screen callbacks for saving groups: progress, completion and error message.
 */
package com.health.doctor.groupset;

public interface GroupSetView {

    void showProgress();

    void hideProgress();

    void setGroupsEnd(String result);

    void setHttpException(String msg);

}
