/*
 * Carries a doctor listing as Java-serializable lists: a general list, normal and expert lists
 * plus a further expert list, the available dates and a single date string. Each doctor list holds
 * DoctorInfoUseXbId, so List.contains, indexOf and remove match doctors by xbkp_user rather than
 * by object identity. The accessors store and return list references directly, without copies, and
 * any list stays null until it is set.
 */
package com.health.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class DoctorListModel implements Serializable {

    private static final long serialVersionUID = 3211154856992868620L;
    private List<DoctorInfoUseXbId> doctor_array;
    /**
     * The dates are kept as plain strings. Nothing here parses, sorts or checks them.
     */
    private List<String> available_date_array;
    private List<DoctorInfoUseXbId> normal_doctor_array;
    private List<DoctorInfoUseXbId> expert_doctor_array;//专家门诊
    private String date;
    private List<DoctorInfoUseXbId> expert_array;


    public List<DoctorInfoUseXbId> getDoctor_array() {
        return doctor_array;
    }

    public void setDoctor_array(List<DoctorInfoUseXbId> doctor_array) {
        this.doctor_array = doctor_array;
    }

    public List<String> getAvailable_date_array() {
        return available_date_array;
    }

    public List<DoctorInfoUseXbId> getNormal_doctor_array() {
        return normal_doctor_array;
    }

    public List<DoctorInfoUseXbId> getExpert_doctor_array() {
        return expert_doctor_array;
    }

    public void setAvailable_date_array(List<String> available_date_array) {
        this.available_date_array = available_date_array;
    }

    public void setNormal_doctor_array(List<DoctorInfoUseXbId> normal_doctor_array) {
        this.normal_doctor_array = normal_doctor_array;
    }

    public void setExpert_doctor_array(List<DoctorInfoUseXbId> expert_doctor_array) {
        this.expert_doctor_array = expert_doctor_array;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<DoctorInfoUseXbId> getExpert_array() {
        return expert_array;
    }

    public void setExpert_array(List<DoctorInfoUseXbId> expert_array) {
        this.expert_array = expert_array;
    }
}
