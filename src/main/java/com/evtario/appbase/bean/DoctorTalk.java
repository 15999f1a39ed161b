/*
 * Holds the three strings of one article and moves them either by Java serialization or as an
 * Android Parcel. The Parcel constructor reads the fields in the same order that writeToParcel
 * writes them. CREATOR is what the platform uses to rebuild the article from an Intent extra or a
 * Bundle.
 */
package com.evtario.appbase.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One article ("doctor talk") listed on the home page: {talkId, talkTitle, talkSubTitle}.
 */
public class DoctorTalk implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private String talkId;
    private String talkTitle;
    private String talkSubTitle;

    public DoctorTalk() {
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getTalkTitle() {
        return talkTitle;
    }

    public void setTalkTitle(String talkTitle) {
        this.talkTitle = talkTitle;
    }

    public String getTalkSubTitle() {
        return talkSubTitle;
    }

    public void setTalkSubTitle(String talkSubTitle) {
        this.talkSubTitle = talkSubTitle;
    }

    /**
     * A Parcel carries no field names, so this order must match writeToParcel exactly. Reordering
     * a field, or adding one on only one side, shifts every later value into the wrong field.
     */
    protected DoctorTalk(Parcel in) {
        talkId = in.readString();
        talkTitle = in.readString();
        talkSubTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(talkId);
        dest.writeString(talkTitle);
        dest.writeString(talkSubTitle);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<DoctorTalk> CREATOR = new Creator<DoctorTalk>() {
        @Override
        public DoctorTalk createFromParcel(Parcel in) {
            return new DoctorTalk(in);
        }

        @Override
        public DoctorTalk[] newArray(int size) {
            return new DoctorTalk[size];
        }
    };
}
