/*
 * Holds one key and one value and moves them either by Java serialization or as a Parcel, with the
 * two strings written and read in the same order. Info extends this class and reuses its Parcel
 * constructor, so the order fixed here is also Info's parcel format.
 */
package com.evtario.appbase.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One labelled value as the server sends it in detail lists: {"key": "...", "value": "..."}.
 */
public class KeyValue implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public KeyValue() {
    }

    public KeyValue(String key, String value) {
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

    /**
     * Protected so that subclasses such as Info can call it. It reads key before value, exactly as
     * writeToParcel writes them.
     */
    protected KeyValue(Parcel in) {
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

    public static final Creator<KeyValue> CREATOR = new Creator<KeyValue>() {
        @Override
        public KeyValue createFromParcel(Parcel in) {
            return new KeyValue(in);
        }

        @Override
        public KeyValue[] newArray(int size) {
            return new KeyValue[size];
        }
    };
}
