/*
 * Holds one picture address so it can travel between screens by Java serialization or as a Parcel
 * holding a single string.
 */
package com.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One picture of an order (a medical record photo): its URL, used as is.
 */
public class ImageUrl implements Serializable, Parcelable {
    private static final long serialVersionUID = 2904116523795874330L;

    private String url;

    public ImageUrl() {
    }

    /**
     * Reads back the one string writeToParcel writes; a null url survives the round trip.
     */
    protected ImageUrl(Parcel in) {
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to recreate ImageUrl objects from a Parcel.
     */
    public static final Creator<ImageUrl> CREATOR = new Creator<ImageUrl>() {
        @Override
        public ImageUrl createFromParcel(Parcel in) {
            return new ImageUrl(in);
        }

        @Override
        public ImageUrl[] newArray(int size) {
            return new ImageUrl[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
