/*
 * Callbacks that the department phone presenter uses to drive progress, show results and report
 * errors.
 */
package com.health.doctor.department.phone.mvp;

/**
 * 获取科室电话
 */

public interface GetDepartmentPhoneView {
    void showProgress();
    void hideProgress();
    void refreshDepartmentPhone(String result);
    void setHttpException(String result);

}
