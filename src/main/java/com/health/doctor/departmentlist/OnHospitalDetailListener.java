/*
 * Paired success and failure callbacks for the department and detail requests, each carrying one
 * string result or error.
 */
package com.health.doctor.departmentlist;

public interface OnHospitalDetailListener {
    void onGetHospitalDepartmentSuccess(String result);
    void onGetHospitalDepartmentFailure(String error);
    void onGetHospitalDetailSuccess(String result);
    void onGetHospitalDetailFailure(String error);
}
