/*
 * Holds one patient's name, phone, age and sex, and carries the data by Java serialization or as a
 * Parcelable. The Parcel constructor reads the fields in the same order and with the same types
 * that writeToParcel writes them.
 */
package com.evtario.appbase.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The patient a medication suggestion (prescription v2) is written for: {name, phone, age, sex}
 * with sex 1 male, 2 female.
 */
public class PrescriptionUserInfo implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String phone;
    private String age;
    /**
     * Defaults to 0 on a new instance, which is neither 1 nor 2, so a patient whose sex was never
     * set reads as neither male nor female.
     */
    private int sex;

    public PrescriptionUserInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * The three strings come first and sex comes last as an int, matching writeToParcel. Reading
     * sex with a different type or at a different position would corrupt every value after it.
     */
    protected PrescriptionUserInfo(Parcel in) {
        name = in.readString();
        phone = in.readString();
        age = in.readString();
        sex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(age);
        dest.writeInt(sex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrescriptionUserInfo> CREATOR = new Creator<PrescriptionUserInfo>() {
        @Override
        public PrescriptionUserInfo createFromParcel(Parcel in) {
            return new PrescriptionUserInfo(in);
        }

        @Override
        public PrescriptionUserInfo[] newArray(int size) {
            return new PrescriptionUserInfo[size];
        }
    };
}
