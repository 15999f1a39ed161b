/*
 * Holds one patient guid and can travel either by Java serialization or as an Android Parcel,
 * where this string is the only value written and read back.
 */
package com.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AddPatient implements Serializable, Parcelable {
    private static final long serialVersionUID = 7586096422813039497L;
    private String patient_guid;

    public String getPatient_guid() {
        return patient_guid;
    }

    public void setPatient_guid(String patient_guid) {
        this.patient_guid = patient_guid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.patient_guid);
    }

    public AddPatient() {
    }

    /**
     * Reads the single string that writeToParcel writes; any field added to the class must be read
     * here in the same order it is written.
     */
    protected AddPatient(Parcel in) {
        this.patient_guid = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild AddPatient objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<AddPatient> CREATOR = new Parcelable.Creator<AddPatient>() {
        @Override
        public AddPatient createFromParcel(Parcel source) {
            return new AddPatient(source);
        }

        @Override
        public AddPatient[] newArray(int size) {
            return new AddPatient[size];
        }
    };
}
