/*
 * Callbacks the presenter uses for progress, the raw success response, and failure messages.
 */
package com.health.doctor.department;

public interface DepartmentDepartmentDoctorView {

    void showProgress();

    void hideProgress();

    void refreshDepartmentDcotors(String result);

    void setHttpException(String errorMsg);

}
