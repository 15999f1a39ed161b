/*
 * Requests one page of a department's doctors and reports the result through the given listener.
 */
package com.health.doctor.department;

public interface DepartmentDoctorListInteractor {

    void getDepartmentDoctorArray(int departmentId,
                                  int page,
                                  int limit,
                                  OnGetDepartmentDoctorListListener listener);
}
