/*
 * Asks for a page of a department's doctors, optionally showing progress.
 */
package com.health.doctor.department;

public interface DepartmentDoctorListPresenter {

    void getDepartmentDoctorArray(int departmentId,
                                  int page,
                                  int limit,
                                  boolean showProgress);
}
