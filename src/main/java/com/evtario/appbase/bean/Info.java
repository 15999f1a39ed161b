package com.evtario.appbase.bean;

import android.os.Parcel;

/**
 * One row of a health record detail (label and text): {"key": "...", "value": "..."}; the same
 * shape as KeyValue.
 */
public class Info extends KeyValue {

    private static final long serialVersionUID = 1L;

    public Info() {
    }

    public Info(String key, String value) {
        super(key, value);
    }

    protected Info(Parcel in) {
        super(in);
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
