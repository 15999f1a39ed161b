/*
 * Screen contract for a profile update: progress control, error display and the finished result.
 */
package com.health.doctor.myInfoDetail;

public interface UpdateInfoView {
    void showProgress();

    void hideProgress();

    void setHttpException(String error);

    void updateInfoFinish(String result);
}
