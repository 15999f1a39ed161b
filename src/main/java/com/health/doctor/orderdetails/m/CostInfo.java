package com.health.doctor.orderdetails.m;

import android.os.Parcel;

import com.evtario.appbase.bean.KeyValue;

/**
 * One line of a video order's payment: what was paid for (key) and the amount (value). The same
 * labelled value as KeyValue, under the name the order details use; it keeps its own CREATOR so
 * that a parcel gives back this type.
 */
public class CostInfo extends KeyValue {
    private static final long serialVersionUID = 6592813337306127419L;

    public CostInfo() {
    }

    public CostInfo(String key, String value) {
        super(key, value);
    }

    protected CostInfo(Parcel in) {
        super(in);
    }

    public static final Creator<CostInfo> CREATOR = new Creator<CostInfo>() {
        @Override
        public CostInfo createFromParcel(Parcel in) {
            return new CostInfo(in);
        }

        @Override
        public CostInfo[] newArray(int size) {
            return new CostInfo[size];
        }
    };
}
