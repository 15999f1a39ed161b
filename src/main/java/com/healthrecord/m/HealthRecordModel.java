/*
 * Plain holder for one page: the patient's name and the year groups, set and returned as they are;
 * getList returns null until setList is called.
 */
package com.healthrecord.m;

import java.util.List;

/** One page of a person's health records, newest year first. */
public class HealthRecordModel {

    private String patient_name;
    private List<HealthRecord> list;

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public List<HealthRecord> getList() {
        return list;
    }

    public void setList(List<HealthRecord> list) {
        this.list = list;
    }
}
