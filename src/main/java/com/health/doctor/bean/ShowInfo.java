/*
 * Carries display data: a list of key-value entries, one contact entry, a list of image links and
 * a tips string. It can cross component boundaries either by Java serialization or as an Android
 * Parcelable. writeToParcel writes the parcel form, and the Parcel constructor reads it back
 * through CREATOR, so the two must keep one field order.
 */
package com.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtario.appbase.bean.KeyValue;

import java.io.Serializable;
import java.util.List;

public class ShowInfo implements Serializable, Parcelable {
    /**
     * A fixed version id means Java deserialization does not depend on a computed id that would
     * change with the class shape.
     */
    private static final long serialVersionUID = -6045899940235143867L;
    private List<KeyValue> basicInfo;
    private KeyValue contactInfo;
    private List<ImageUrl> imageList;
    private String tipsInfo;

    /**
     * Reads in exactly the order writeToParcel writes: basicInfo, contactInfo, imageList,
     * tipsInfo. Swapping any two steps would misread every field after them, and a list written as
     * null comes back as null.
     */
    protected ShowInfo(Parcel in) {
        basicInfo = in.createTypedArrayList(KeyValue.CREATOR);
        // The single contact entry is read with KeyValue's class loader so its Parcelable class
        // can be resolved.
        contactInfo = in.readParcelable(KeyValue.class.getClassLoader());
        imageList = in.createTypedArrayList(ImageUrl.CREATOR);
        tipsInfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(basicInfo);
        dest.writeParcelable(contactInfo, flags);
        dest.writeTypedList(imageList);
        dest.writeString(tipsInfo);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<ShowInfo> CREATOR = new Creator<ShowInfo>() {
        @Override
        public ShowInfo createFromParcel(Parcel in) {
            return new ShowInfo(in);
        }

        @Override
        public ShowInfo[] newArray(int size) {
            return new ShowInfo[size];
        }
    };

    public List<KeyValue> getBasicInfo() {
        return basicInfo;
    }

    public ShowInfo() {
    }

    public KeyValue getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(KeyValue contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setBasicInfo(List<KeyValue> basicInfo) {
        this.basicInfo = basicInfo;
    }

    public List<ImageUrl> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageUrl> imageList) {
        this.imageList = imageList;
    }

    public String getTipsInfo() {
        return tipsInfo;
    }

    public void setTipsInfo(String tipsInfo) {
        this.tipsInfo = tipsInfo;
    }
}
