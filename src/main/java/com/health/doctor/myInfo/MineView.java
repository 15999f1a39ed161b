/*
 * Screen contract that MinePresenterImpl drives with progress, result and error calls.
 */
package com.health.doctor.myInfo;

public interface MineView {
    void showProgress();

    void hideProgress();
    boolean isActive();
    void refreshMyInfo(String result);
    void setHttpException(String error);
}
