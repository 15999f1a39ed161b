/*
 * Contract for asynchronously fetching one hospital's department entries of a given type.
 */
package com.health.doctor.department.phone.mvp;

public interface DepartmentPhoneInteractor {

    /**
     * 获取医院科室
     */
    void getDepartmentPhone(String hospitalGuid, String department_type, OnGetDepartmentPhoneFinishedListener listener);

}
