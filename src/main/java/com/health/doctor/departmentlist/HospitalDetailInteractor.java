/*
 * Contract for fetching a hospital's departments or its details, with each call reporting to an
 * OnHospitalDetailListener.
 */
package com.health.doctor.departmentlist;

public interface HospitalDetailInteractor {

    /**
     * 获取医院科室
     */
    void getHospitalDepartment(String hospitalGuid, OnHospitalDetailListener listener);

    /**
     * 获取医院详细信息
     */
    void getHospital(String hospitalGuid, OnHospitalDetailListener listener);

}
