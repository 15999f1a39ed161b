/*
 * Carries an order kind between screens, either through Java serialization or packed into a
 * Parcel.
 */
package com.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Kind of an order: code 1 telephone counselling, 2 face-to-face diagnosis, 4 video
 * consultation, and the name shown as the order title.
 */
public class DealType implements Serializable, Parcelable {
    private static final long serialVersionUID = -833870529913226317L;

    private int code;
    private String name;

    public DealType() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, code then name; changing one side
     * without the other shifts every value read.
     */
    protected DealType(Parcel in) {
        code = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Android looks up this static field to rebuild a DealType from a Parcel; newArray leaves
     * every slot null.
     */
    public static final Creator<DealType> CREATOR = new Creator<DealType>() {
        @Override
        public DealType createFromParcel(Parcel in) {
            return new DealType(in);
        }

        @Override
        public DealType[] newArray(int size) {
            return new DealType[size];
        }
    };

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
