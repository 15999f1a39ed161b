/*
 * Wraps one page of the list response: an isOpen switch, a title and the list of consultation
 * rows. The presenter parses the response's data object into it, posts an event from isOpen and
 * appends consultationList to its running list. Parcelling writes isOpen, then title, then the
 * list as a typed list, and the Parcel constructor reads them back in that order using
 * VideoDiagnosis.CREATOR for each element.
 */
package com.health.doctor.videodiagnosis.m;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class VideoDiagnosisModel implements Serializable, Parcelable {
    private static final long serialVersionUID = -479885292156705571L;

    private int isOpen;

    private String title;

    private List<VideoDiagnosis> consultationList;

    public VideoDiagnosisModel() {
        super();
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<VideoDiagnosis> getConsultationList() {
        return consultationList;
    }

    public void setConsultationList(List<VideoDiagnosis> consultationList) {
        this.consultationList = consultationList;
    }

    protected VideoDiagnosisModel(Parcel in) {
        isOpen = in.readInt();
        title = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so a
        // missing list stays null after a round trip.
        consultationList = in.createTypedArrayList(VideoDiagnosis.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isOpen);
        dest.writeString(title);
        dest.writeTypedList(consultationList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoDiagnosisModel> CREATOR = new Creator<VideoDiagnosisModel>() {
        @Override
        public VideoDiagnosisModel createFromParcel(Parcel in) {
            return new VideoDiagnosisModel(in);
        }

        @Override
        public VideoDiagnosisModel[] newArray(int size) {
            return new VideoDiagnosisModel[size];
        }
    };
}
