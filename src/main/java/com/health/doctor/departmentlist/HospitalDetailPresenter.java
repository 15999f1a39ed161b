/*
 * Requests a hospital's departments by GUID, with an option to show progress.
 */
package com.health.doctor.departmentlist;

public interface HospitalDetailPresenter {

    void getHospitalDepartment(String localHospitalGuid,boolean showProgress);

}
