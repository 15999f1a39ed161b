/*
 * Holds an order's detail as the presenter parses it from JSON and the activity renders it:
 * patient key/value rows, order key/value rows, a state code and cancel tips text. It is also
 * Parcelable, and the Parcel constructor reads the fields in the same order that writeToParcel
 * writes them.
 */
package com.health.doctor.appointment114recorddetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtario.appbase.bean.KeyValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppointmentRecordDetailModel implements Serializable, Parcelable {

    private static final long serialVersionUID = 8334727165755957083L;

    public static final Creator<AppointmentRecordDetailModel> CREATOR = new Creator<AppointmentRecordDetailModel>() {
        @Override
        public AppointmentRecordDetailModel createFromParcel(Parcel source) {
            return new AppointmentRecordDetailModel(source);
        }

        @Override
        public AppointmentRecordDetailModel[] newArray(int size) {
            return new AppointmentRecordDetailModel[size];
        }
    };

    /**
     * Both lists start empty, so a model with no rows set renders no rows; the setters can still
     * replace them with null.
     */
    private List<KeyValue> patientInfo = new ArrayList<>();
    private List<KeyValue> orderInfo = new ArrayList<>();
    private String orderState;
    private String orderCancelTips;

    public AppointmentRecordDetailModel() {

    }

    /**
     * Reads two typed lists and then two strings in the exact order writeToParcel writes them;
     * changing one side without the other misreads every later field.
     */
    protected AppointmentRecordDetailModel(Parcel in) {
        this.patientInfo = in.createTypedArrayList(KeyValue.CREATOR);
        this.orderInfo = in.createTypedArrayList(KeyValue.CREATOR);
        this.orderState = in.readString();
        this.orderCancelTips = in.readString();
    }

    public List<KeyValue> getPatientInfo() {
        return patientInfo;
    }

    public void setPatientInfo(List<KeyValue> patientInfo) {
        this.patientInfo = patientInfo;
    }

    public List<KeyValue> getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(List<KeyValue> orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderCancelTips() {
        return orderCancelTips;
    }

    public void setOrderCancelTips(String orderCancelTips) {
        this.orderCancelTips = orderCancelTips;
    }

    @Override
    public int describeContents() {
        // No special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Lists go first and strings last; the Parcel constructor depends on this order.
        dest.writeTypedList(this.patientInfo);
        dest.writeTypedList(this.orderInfo);
        dest.writeString(this.orderState);
        dest.writeString(this.orderCancelTips);
    }
}
