package com.health.doctor.communicaiongroup;

import java.io.Serializable;

/**
 * One row of the address book tab. type says which: "patientdivide" (my patients),
 * "colleaguedepartment" (hospital colleagues), "departmentphonebook" (department phone book) or
 * "sirenzhuli" (a personal assistant to chat with, named by title and reached at xbkpId).
 * Not the MVP contract appointment114recorddetail.Contact, which only shares the name.
 */
public class Contact implements Serializable {
    private static final long serialVersionUID = -7797556290652906170L;

    public static final String TYPE_PATIENT_DIVIDE = "patientdivide";
    public static final String TYPE_COLLEAGUE_DEPARTMENT = "colleaguedepartment";
    public static final String TYPE_DEPARTMENT_PHONE_BOOK = "departmentphonebook";
    public static final String TYPE_SIREN_ZHULI = "sirenzhuli";

    private String type;
    private String title;
    private String xbkpId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getXbkpId() {
        return xbkpId;
    }

    public void setXbkpId(String xbkpId) {
        this.xbkpId = xbkpId;
    }

    public boolean isPatientdivide() {
        return TYPE_PATIENT_DIVIDE.equals(type);
    }

    public boolean isColleaguedepartment() {
        return TYPE_COLLEAGUE_DEPARTMENT.equals(type);
    }

    public boolean isDepartmentphonebook() {
        return TYPE_DEPARTMENT_PHONE_BOOK.equals(type);
    }

    public boolean isSirenzhuli() {
        return TYPE_SIREN_ZHULI.equals(type);
    }
}
