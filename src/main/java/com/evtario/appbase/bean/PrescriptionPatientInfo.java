/*
 * Carries the patient card between screens, either by Java serialization or as a Parcel whose
 * constructor and writeToParcel share one field order. copy returns a second, independent
 * instance. Every field is either an immutable String or the int gender, so calling setters on one
 * instance never changes the other. No equals is defined here, so a copy never equals its original
 * under the inherited identity check, and edits have to be found by comparing the getters.
 */
package com.evtario.appbase.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The patient card a prescription is written for: name, gender (1 male, 2 female), mobile,
 * birthdate ("yyyy-M-d"), card_no (diagnosis card), address, and record_id, the server's id of
 * this card.
 */
public class PrescriptionPatientInfo implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    private String name;
    /**
     * An unset gender stays 0, which matches neither GENDER_MALE nor GENDER_FEMALE.
     */
    private int gender;
    private String mobile;
    /**
     * Stored as text and never parsed here, so a date that does not follow "yyyy-M-d" passes
     * through unchanged.
     */
    private String birthdate;
    private String card_no;
    private String address;
    private String record_id;

    public PrescriptionPatientInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    /** A field-by-field copy, used to tell later edits from the values first shown. */
    public PrescriptionPatientInfo copy() {
        // Assigns the fields directly rather than through the setters. Any field added to the
        // class must also be added here, or the copy silently leaves it null or 0.
        PrescriptionPatientInfo info = new PrescriptionPatientInfo();
        info.name = name;
        info.gender = gender;
        info.mobile = mobile;
        info.birthdate = birthdate;
        info.card_no = card_no;
        info.address = address;
        info.record_id = record_id;
        return info;
    }

    /**
     * gender is read with readInt between name and mobile, matching writeToParcel. Any mismatch in
     * order would shift every later string into the wrong field.
     */
    protected PrescriptionPatientInfo(Parcel in) {
        name = in.readString();
        gender = in.readInt();
        mobile = in.readString();
        birthdate = in.readString();
        card_no = in.readString();
        address = in.readString();
        record_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(gender);
        dest.writeString(mobile);
        dest.writeString(birthdate);
        dest.writeString(card_no);
        dest.writeString(address);
        dest.writeString(record_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrescriptionPatientInfo> CREATOR = new Creator<PrescriptionPatientInfo>() {
        @Override
        public PrescriptionPatientInfo createFromParcel(Parcel in) {
            return new PrescriptionPatientInfo(in);
        }

        @Override
        public PrescriptionPatientInfo[] newArray(int size) {
            return new PrescriptionPatientInfo[size];
        }
    };
}
