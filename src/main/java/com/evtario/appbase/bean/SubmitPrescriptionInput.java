/*
 * Pairs the patient's IM id with a Suggest for submission, and carries both by serialization or as
 * a Parcelable. The Suggest is parceled as a nested Parcelable, so its own field order governs its
 * part of the Parcel.
 */
package com.evtario.appbase.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * What the prescription v2 screen submits: the patient's IM id (xbkp_user) and the suggestion.
 */
public class SubmitPrescriptionInput implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private String xbkp_user;
    private Suggest suggest;

    public SubmitPrescriptionInput() {
    }

    public String getXbkp_user() {
        return xbkp_user;
    }

    public void setXbkp_user(String xbkp_user) {
        this.xbkp_user = xbkp_user;
    }

    public Suggest getSuggest() {
        return suggest;
    }

    public void setSuggest(Suggest suggest) {
        this.suggest = suggest;
    }

    protected SubmitPrescriptionInput(Parcel in) {
        xbkp_user = in.readString();
        // writeParcelable stores the class name before the object. Reading it back needs a class
        // loader that can resolve Suggest, and a null suggest written there is read back as null.
        suggest = in.readParcelable(Suggest.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(xbkp_user);
        // Passes the caller's flags on to the nested Suggest's own writeToParcel.
        dest.writeParcelable(suggest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubmitPrescriptionInput> CREATOR = new Creator<SubmitPrescriptionInput>() {
        @Override
        public SubmitPrescriptionInput createFromParcel(Parcel in) {
            return new SubmitPrescriptionInput(in);
        }

        @Override
        public SubmitPrescriptionInput[] newArray(int size) {
            return new SubmitPrescriptionInput[size];
        }
    };
}
