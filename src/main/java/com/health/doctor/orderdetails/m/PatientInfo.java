package com.health.doctor.orderdetails.m;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtario.appbase.bean.KeyValue;

import java.io.Serializable;
import java.util.List;

/**
 * The patient card of a video order: a heading line (patient) and the labelled details below it
 * (otherInfo). Not bean.PatientInfo, the patient record of the patient lists: this one is only
 * the card text the server composes for the order.
 */
public class PatientInfo implements Serializable, Parcelable {
    private static final long serialVersionUID = -2167750926117416478L;

    private String patient;
    private List<KeyValue> otherInfo;

    public PatientInfo() {
    }

    protected PatientInfo(Parcel in) {
        patient = in.readString();
        otherInfo = in.createTypedArrayList(KeyValue.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(patient);
        dest.writeTypedList(otherInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PatientInfo> CREATOR = new Creator<PatientInfo>() {
        @Override
        public PatientInfo createFromParcel(Parcel in) {
            return new PatientInfo(in);
        }

        @Override
        public PatientInfo[] newArray(int size) {
            return new PatientInfo[size];
        }
    };

    public String getPatient() {
        return patient;
    }

    public void setPatient(String patient) {
        this.patient = patient;
    }

    public List<KeyValue> getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(List<KeyValue> otherInfo) {
        this.otherInfo = otherInfo;
    }
}
