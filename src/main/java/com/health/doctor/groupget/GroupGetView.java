/*
 * Screen callbacks for group-list loading: progress, raw result and error message.
 */
package com.health.doctor.groupget;

public interface GroupGetView {

    void showProgress();

    void hideProgress();

    void refreshGroups(String result);

    void setHttpException(String msg);

}
