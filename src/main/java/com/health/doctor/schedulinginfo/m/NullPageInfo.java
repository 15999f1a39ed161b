package com.health.doctor.schedulinginfo.m;

import android.os.Parcel;

/**
 * The empty-page picture and text of the scheduling page: the same thing as
 * myarticle.model.NullPageInfo, under the name this package uses. It keeps its own CREATOR so
 * that a parcel gives back this type.
 */
public class NullPageInfo extends com.health.doctor.myarticle.model.NullPageInfo {
    private static final long serialVersionUID = -6260934381846719532L;

    public NullPageInfo() {
    }

    protected NullPageInfo(Parcel in) {
        super(in);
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
}
