/*
 * Holds one disease history entry made of three strings. It can be passed through Java
 * serialization or an Android Parcel. writeToParcel writes the three strings in a fixed order, and
 * the Parcel constructor reads them back in that same order when CREATOR rebuilds an instance.
 */
package com.health.doctor.orderdetails.m;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 病症相关历史纪录的object对象,实体类
 */
public class DiseaseHistory implements Serializable, Parcelable {
    /**
     * A fixed serialVersionUID keeps serialized forms readable across builds as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -4897079645203162399L;
    private String diseaseCategory;
    private String diseasesStr;
    private String extendInfo;
    public static final Creator<DiseaseHistory> CREATOR = new Creator<DiseaseHistory>() {
        @Override
        public DiseaseHistory createFromParcel(Parcel in) {
            return new DiseaseHistory(in);
        }

        @Override
        public DiseaseHistory[] newArray(int size) {
            return new DiseaseHistory[size];
        }
    };

    public String getDiseaseCategory() {
        return diseaseCategory;
    }

    public void setDiseaseCategory(String diseaseCategory) {
        this.diseaseCategory = diseaseCategory;
    }

    public String getDiseasesStr() {
        return diseasesStr;
    }

    public void setDiseasesStr(String diseasesStr) {
        this.diseasesStr = diseasesStr;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public DiseaseHistory() {
    }


    /**
     * The reads must follow writeToParcel's order exactly. Reordering either side would put each
     * string into the wrong field.
     */
    protected DiseaseHistory(Parcel in) {
        diseaseCategory = in.readString();
        diseasesStr = in.readString();
        extendInfo = in.readString();
    }


    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(diseaseCategory);
        dest.writeString(diseasesStr);
        dest.writeString(extendInfo);
    }
}
