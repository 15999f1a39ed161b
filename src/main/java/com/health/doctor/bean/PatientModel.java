/*
 * Groups the data for a patient list screen: group summaries, a list of important patients as
 * PatientInfo, the main list as PatientInfoUseXbId, and two int values, show_add_patient and
 * new_apply_number. It is Serializable only, and the setters store the given lists as they are,
 * without copying.
 */
package com.health.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class PatientModel implements Serializable {
    private static final long serialVersionUID = 2000872345499029586L;

    private List<PatientGroupInfo> group_array;
    private List<PatientInfo> important_patient_array;
    /**
     * Its elements are PatientInfoUseXbId, whose equals compares xbkp_user rather than
     * patient_guid.
     */
    private List<PatientInfoUseXbId> patient_array;
    private int show_add_patient;
    private int new_apply_number;

    /**
     * All three lists stay null until their setters run, so callers must handle null.
     */
    public PatientModel() {
    }

    public List<PatientInfoUseXbId> getPatient_array() {
        return patient_array;
    }

    public void setPatient_array(List<PatientInfoUseXbId> patient_array) {
        this.patient_array = patient_array;
    }

    public List<PatientInfo> getImportant_patient_array() {
        return important_patient_array;
    }

    public void setImportant_patient_array(List<PatientInfo> important_patient_array) {
        this.important_patient_array = important_patient_array;
    }

    public List<PatientGroupInfo> getGroup_array() {
        return group_array;
    }

    public void setGroup_array(List<PatientGroupInfo> group_array) {
        this.group_array = group_array;
    }

    public int getShow_add_patient() {
        return show_add_patient;
    }

    public void setShow_add_patient(int show_add_patient) {
        this.show_add_patient = show_add_patient;
    }

    public int getNew_apply_number() {
        return new_apply_number;
    }

    public void setNew_apply_number(int new_apply_number) {
        this.new_apply_number = new_apply_number;
    }

}
