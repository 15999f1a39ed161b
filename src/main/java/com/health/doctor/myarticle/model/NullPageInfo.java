/*
 * Holds a list page's empty-state picture and text, and moves them as a Serializable or a
 * Parcelable. The parcel holds the image URL and then the description, in that order. The
 * scheduling subclass reuses this layout through super(in).
 */
package com.health.doctor.myarticle.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * What a list page shows when it has nothing: a picture and a line of text. The scheduling page
 * uses the same thing (schedulinginfo.m.NullPageInfo extends this class).
 */
public class NullPageInfo implements Serializable, Parcelable {
    private static final long serialVersionUID = 3616170870357210944L;

    private String imageUrl;
    private String description;

    public NullPageInfo() {
    }

    /**
     * Protected so that the scheduling subclass can reuse it. The read order must match
     * writeToParcel: imageUrl first, then description.
     */
    protected NullPageInfo(Parcel in) {
        imageUrl = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NullPageInfo> CREATOR = new Creator<NullPageInfo>() {
        @Override
        public NullPageInfo createFromParcel(Parcel in) {
            return new NullPageInfo(in);
        }

        @Override
        public NullPageInfo[] newArray(int size) {
            return new NullPageInfo[size];
        }
    };

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
