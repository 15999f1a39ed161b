/*
 * Holds the single codeDesc string returned after a doctor calls a patient; unlike its neighbours
 * it is not Serializable.
 */
package com.health.doctor.bean;

/**
 * 医生呼叫患者后得到的结果数据
 */
public class CallPatientResultModel {
    private String codeDesc;

    public String getCodeDesc() {
        return codeDesc;
    }

    public void setCodeDesc(String codeDesc) {
        this.codeDesc = codeDesc;
    }
}
