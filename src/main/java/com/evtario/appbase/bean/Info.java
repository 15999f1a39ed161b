package com.evtario.appbase.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One row of a health record detail (label and text): {"key": "...", "value": "..."}.
 */
public class Info implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public Info() {
    }

    public Info(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    protected Info(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Info> CREATOR = new Creator<Info>() {
        @Override
        public Info createFromParcel(Parcel in) {
            return new Info(in);
        }

        @Override
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };
}
