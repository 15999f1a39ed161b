/*
 * Plain holder of two strings, patientName and patientXBKPName, each with a getter and a setter
 * and no logic or checks.
 */
package com.health.doctor.bean;

public class DoctorClaimQuestionResultModel {

    private String patientName;

    private String patientXBKPName;

    /**
     * 患者姓名
     * @return
     */
    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    /**
     * 患者小白酷聊ID
     * @return
     */
    public String getPatientXBKPName() {
        return patientXBKPName;
    }

    public void setPatientXBKPName(String patientXBKPName) {
        this.patientXBKPName = patientXBKPName;
    }
}
