/*
 * Callback pair for a department doctor list request: the raw response on success, an error
 * message on failure.
 */
package com.health.doctor.department;

public interface OnGetDepartmentDoctorListListener {
    void onGetDepartmentDoctorListSuccess(String str);

    void onGetDepartmentDoctorListFailure(String exception);
}
