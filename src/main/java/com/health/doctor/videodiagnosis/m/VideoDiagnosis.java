/*
 * Holds one consultation row: text fields for patient, status, service date and queue info, plus
 * an int red-point flag. It travels either as Serializable or as Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, seven strings then
 * the int, so the two must change together. The red-point int is read through isShowRedPoint,
 * which is true only for the value 1, and is cleared by disableShowRedPoint.
 */
package com.health.doctor.videodiagnosis.m;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VideoDiagnosis implements Serializable, Parcelable {

    private static final long serialVersionUID = -713586196400539479L;

    /**
     * Any showRedPoint value other than ENABLE_REDPOINT, such as 2 or -1, makes isShowRedPoint
     * return false.
     */
    private static final int DISABLE_REDPOINT = 0;

    private static final int ENABLE_REDPOINT = 1;

    private String orderId;

    private String patientName;

    private String gender;

    private String age;

    private String statusText;

    private String serviceDate;

    private String queuingInfo;

    /**
     * Kept as a raw int: setShowRedPoint stores any value as given and getShowRedPoint returns it
     * unchanged, while isShowRedPoint reduces it to a boolean.
     */
    private int showRedPoint;

    public VideoDiagnosis() {
        super();
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getQueuingInfo() {
        return queuingInfo;
    }

    public void setQueuingInfo(String queuingInfo) {
        this.queuingInfo = queuingInfo;
    }

    public int getShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(int showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    public boolean isShowRedPoint() {
        return showRedPoint == ENABLE_REDPOINT;
    }

    public void disableShowRedPoint() {
        this.showRedPoint = DISABLE_REDPOINT;
    }

    /**
     * Must read the same fields in the same order and with the same types as writeToParcel,
     * because Parcel data carries no field names and a mismatch shifts every later value.
     */
    protected VideoDiagnosis(Parcel in) {
        orderId = in.readString();
        patientName = in.readString();
        gender = in.readString();
        age = in.readString();
        statusText = in.readString();
        serviceDate = in.readString();
        queuingInfo = in.readString();
        showRedPoint = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(patientName);
        dest.writeString(gender);
        dest.writeString(age);
        dest.writeString(statusText);
        dest.writeString(serviceDate);
        dest.writeString(queuingInfo);
        dest.writeInt(showRedPoint);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public static final Creator<VideoDiagnosis> CREATOR = new Creator<VideoDiagnosis>() {
        @Override
        public VideoDiagnosis createFromParcel(Parcel in) {
            return new VideoDiagnosis(in);
        }

        @Override
        public VideoDiagnosis[] newArray(int size) {
            return new VideoDiagnosis[size];
        }
    };
}
