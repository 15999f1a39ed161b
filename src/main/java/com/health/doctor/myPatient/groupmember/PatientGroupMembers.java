/*
 * Holds the member list parsed from the response's "data" object. The list stays null until it is
 * set.
 */
package com.health.doctor.myPatient.groupmember;

import com.health.doctor.bean.PatientInfoUseXbId;

import java.util.List;

public class PatientGroupMembers {

    private List<PatientInfoUseXbId> list;

    public List<PatientInfoUseXbId> getList() {
        return list;
    }

    public void setList(List<PatientInfoUseXbId> list) {
        this.list = list;
    }
}
