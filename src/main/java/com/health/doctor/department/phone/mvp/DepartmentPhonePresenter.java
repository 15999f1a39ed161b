package com.health.doctor.department.phone.mvp;

/**
 *
 * 科室电话
 *
 */

public interface DepartmentPhonePresenter {
    /**
     * 科室列表
     */
    void getDepartmentPhone();
}
