/*
 * Holds the three strings of one medal and moves them either by Java serialization or as a Parcel.
 * The Parcel constructor reads avatar, comment and patient_name in the order writeToParcel writes
 * them. CREATOR lets the platform rebuild a medal from an Intent extra or a Bundle.
 */
package com.evtario.appbase.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A medal (thank-you banner) a patient gave the doctor: the patient's avatar and name and the
 * words written on it.
 */
public class MedalInfo implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private String avatar;
    private String comment;
    private String patient_name;

    public MedalInfo() {
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    /**
     * The read order must match writeToParcel. Because a Parcel has no field names, swapping two
     * reads would silently put the patient's name into comment without raising any error.
     */
    protected MedalInfo(Parcel in) {
        avatar = in.readString();
        comment = in.readString();
        patient_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(comment);
        dest.writeString(patient_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MedalInfo> CREATOR = new Creator<MedalInfo>() {
        @Override
        public MedalInfo createFromParcel(Parcel in) {
            return new MedalInfo(in);
        }

        @Override
        public MedalInfo[] newArray(int size) {
            return new MedalInfo[size];
        }
    };
}
