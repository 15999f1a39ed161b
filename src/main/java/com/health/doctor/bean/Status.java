package com.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * State of an order: code 1 waiting for confirmation, 2 waiting for service, 3 cancelled,
 * 4 completed, 5 serviced, with the status line (text1) and an optional second line (text2).
 */
public class Status implements Serializable, Parcelable {
    private static final long serialVersionUID = 2417508120937046952L;

    private int code;
    private String text1;
    private String text2;

    public Status() {
    }

    protected Status(Parcel in) {
        code = in.readInt();
        text1 = in.readString();
        text2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(text1);
        dest.writeString(text2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    /**
     * The status code as text. The order detail presenter compares statuses by their string form
     * to tell a changed status from a reload of the same one.
     */
    @Override
    public String toString() {
        return String.valueOf(code);
    }
}
