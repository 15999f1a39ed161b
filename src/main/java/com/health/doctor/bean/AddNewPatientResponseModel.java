/*
 * Carries the reply to adding a patient: two integer flags for registration and friendship plus
 * the patient's PrescriptionPatientInfo. Plain accessors store and return these values without
 * checks.
 */
package com.health.doctor.bean;

import com.evtario.appbase.bean.PrescriptionPatientInfo;

import java.io.Serializable;

public class AddNewPatientResponseModel implements Serializable {
    private static final long serialVersionUID = 5751488868376718421L;

    private int already_register;// 1为已注册，2未注册
    private int is_friend;// 是否是朋友
    /**
     * Java serialization of this object needs PrescriptionPatientInfo to be Serializable whenever
     * this field is non-null; otherwise writing fails with NotSerializableException.
     */
    private PrescriptionPatientInfo person_info;

    public int getAlready_register() {
        return already_register;
    }

    public void setAlready_register(int already_register) {
        this.already_register = already_register;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    public PrescriptionPatientInfo getPerson_info() {
        return person_info;
    }

    public void setPerson_info(PrescriptionPatientInfo person_info) {
        this.person_info = person_info;
    }

}
