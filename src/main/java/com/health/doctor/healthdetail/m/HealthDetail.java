/*
 * Holds two lists of Info entries for one health record, filled from the "data" object of the
 * server response, and can be passed between Android components either as Serializable or as
 * Parcelable.
 */
package com.health.doctor.healthdetail.m;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtario.appbase.bean.Info;

import java.io.Serializable;
import java.util.List;

public class HealthDetail implements Serializable,Parcelable{
    private static final long serialVersionUID = -1010880466417272536L;
    private List<Info> patient_list;
    private List<Info> info_list;

    public HealthDetail() {
        super();
    }

    /**
     * Reads patient_list before info_list; this order must match writeToParcel, or each list would
     * receive the other's entries.
     */
    protected HealthDetail(Parcel in) {
        patient_list = in.createTypedArrayList(Info.CREATOR);
        info_list = in.createTypedArrayList(Info.CREATOR);
    }

    public static final Creator<HealthDetail> CREATOR = new Creator<HealthDetail>() {
        @Override
        public HealthDetail createFromParcel(Parcel in) {
            return new HealthDetail(in);
        }

        @Override
        public HealthDetail[] newArray(int size) {
            return new HealthDetail[size];
        }
    };

    public List<Info> getInfo_list() {
        return info_list;
    }

    public void setInfo_list(List<Info> info_list) {
        this.info_list = info_list;
    }

    public List<Info> getPatient_list() {
        return patient_list;
    }

    public void setPatient_list(List<Info> patient_list) {
        this.patient_list = patient_list;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(patient_list);
        dest.writeTypedList(info_list);
    }
}
