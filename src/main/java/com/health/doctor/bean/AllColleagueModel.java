/*
 * Wraps the doctor_array list shown in the sample; the setter keeps the caller's list and the
 * getter returns that same reference, so edits show through both.
 */
package com.health.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 "doctor_array": [{
 "title": "主任医师",
 "department_name": "妇产科",
 "xbkp_user":"easemob1"
 }, {
 "title": "副主任医师"
 }, {
 "title": "医生"
 }]
 }
 */
public class AllColleagueModel implements Serializable {
    private static final long serialVersionUID = 2000872345499029586L;
    private List<DoctorInfoUseXbId> doctor_array;

    public List<DoctorInfoUseXbId> getDoctor_array() {
        return doctor_array;
    }

    public void setDoctor_array(List<DoctorInfoUseXbId> doctor_array) {
        this.doctor_array = doctor_array;
    }
}
