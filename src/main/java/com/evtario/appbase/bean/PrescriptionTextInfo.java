/*
 * Holds the twelve display strings of the prescription screen and carries them either by Java
 * serialization or as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR connects that constructor to the framework, so these
 * three must always change together. Getters and setters are plain field access with no defaults,
 * so any field the source never set stays null.
 */
package com.evtario.appbase.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Server-chosen wording of the prescription (v1) screen: title (head_text), the labels and input
 * hints of the patient, diagnosis, medicine and remark rows, the submit button text, and the
 * title and body of the confirm dialog (tips_head_text, tips_body_text).
 */
public class PrescriptionTextInfo implements Serializable, Parcelable {

    /**
     * A fixed id keeps serialized copies readable after compatible edits to the class; without it
     * the JVM derives an id from the class structure, and any edit would make older stored data
     * fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Java serialization matches stored data to fields by name, so renaming one of these
     * snake_case fields silently drops its value from copies serialized before the rename.
     */
    private String head_text;
    private String patient_text;
    private String patient_tips_text;
    private String diagnose_text;
    private String diagnose_tips_text;
    private String medicine_text;
    private String medicine_content_tips;
    private String remark;
    private String remark_tips_text;
    private String btn_text;
    private String tips_head_text;
    private String tips_body_text;

    /**
     * Declared explicitly because declaring the Parcel constructor removes the implicit no-arg
     * one; every field starts null until a setter fills it.
     */
    public PrescriptionTextInfo() {
    }

    public String getHead_text() {
        return head_text;
    }

    public void setHead_text(String head_text) {
        this.head_text = head_text;
    }

    public String getPatient_text() {
        return patient_text;
    }

    public void setPatient_text(String patient_text) {
        this.patient_text = patient_text;
    }

    public String getPatient_tips_text() {
        return patient_tips_text;
    }

    public void setPatient_tips_text(String patient_tips_text) {
        this.patient_tips_text = patient_tips_text;
    }

    public String getDiagnose_text() {
        return diagnose_text;
    }

    public void setDiagnose_text(String diagnose_text) {
        this.diagnose_text = diagnose_text;
    }

    public String getDiagnose_tips_text() {
        return diagnose_tips_text;
    }

    public void setDiagnose_tips_text(String diagnose_tips_text) {
        this.diagnose_tips_text = diagnose_tips_text;
    }

    public String getMedicine_text() {
        return medicine_text;
    }

    public void setMedicine_text(String medicine_text) {
        this.medicine_text = medicine_text;
    }

    public String getMedicine_content_tips() {
        return medicine_content_tips;
    }

    public void setMedicine_content_tips(String medicine_content_tips) {
        this.medicine_content_tips = medicine_content_tips;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark_tips_text() {
        return remark_tips_text;
    }

    public void setRemark_tips_text(String remark_tips_text) {
        this.remark_tips_text = remark_tips_text;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public String getTips_head_text() {
        return tips_head_text;
    }

    public void setTips_head_text(String tips_head_text) {
        this.tips_head_text = tips_head_text;
    }

    public String getTips_body_text() {
        return tips_body_text;
    }

    public void setTips_body_text(String tips_body_text) {
        this.tips_body_text = tips_body_text;
    }

    /**
     * A Parcel stores no field names, only a sequence of values. Reordering a read here, or a
     * write in writeToParcel, shifts each later string into the wrong field without any error. A
     * null written by writeString is read back as null.
     */
    protected PrescriptionTextInfo(Parcel in) {
        head_text = in.readString();
        patient_text = in.readString();
        patient_tips_text = in.readString();
        diagnose_text = in.readString();
        diagnose_tips_text = in.readString();
        medicine_text = in.readString();
        medicine_content_tips = in.readString();
        remark = in.readString();
        remark_tips_text = in.readString();
        btn_text = in.readString();
        tips_head_text = in.readString();
        tips_body_text = in.readString();
    }

    /**
     * Writes every field, including nulls, in the order the Parcel constructor reads them; flags
     * is unused because every value is a plain string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(head_text);
        dest.writeString(patient_text);
        dest.writeString(patient_tips_text);
        dest.writeString(diagnose_text);
        dest.writeString(diagnose_tips_text);
        dest.writeString(medicine_text);
        dest.writeString(medicine_content_tips);
        dest.writeString(remark);
        dest.writeString(remark_tips_text);
        dest.writeString(btn_text);
        dest.writeString(tips_head_text);
        dest.writeString(tips_body_text);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by reflection when it unparcels the class, so it must stay public,
     * static, final and named exactly CREATOR.
     */
    public static final Creator<PrescriptionTextInfo> CREATOR = new Creator<PrescriptionTextInfo>() {
        @Override
        public PrescriptionTextInfo createFromParcel(Parcel in) {
            return new PrescriptionTextInfo(in);
        }

        @Override
        public PrescriptionTextInfo[] newArray(int size) {
            return new PrescriptionTextInfo[size];
        }
    };
}
