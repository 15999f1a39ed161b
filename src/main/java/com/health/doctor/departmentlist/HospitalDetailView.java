/*
 * Callbacks a hospital-detail screen implements to show progress, JSON results and error strings.
 */
package com.health.doctor.departmentlist;

public interface HospitalDetailView {
    void showProgress();

    void hideProgress();

    void refreshHosDepartment(String json);

    void refreshHosDetailInfo(String json);

    void setHttpException(String error);
}
