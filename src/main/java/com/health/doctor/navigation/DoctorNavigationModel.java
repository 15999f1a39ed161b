/*
 * Wraps the list of navigation entries that the presenter parses from the settings response's
 * "data" object, and lets that list travel through Parcels or Java serialization.
 */
package com.health.doctor.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class DoctorNavigationModel implements Serializable, Parcelable {
    private static final long serialVersionUID = -5910553614357848933L;
    private List<DoctorNavigationItemData> list;

    public DoctorNavigationModel() {
    }

    public List<DoctorNavigationItemData> getList() {
        return list;
    }

    public void setList(List<DoctorNavigationItemData> list) {
        this.list = list;
    }

    /**
     * createTypedArrayList rebuilds each element through DoctorNavigationItemData.CREATOR. It
     * mirrors writeTypedList, so a null list written out reads back as null.
     */
    protected DoctorNavigationModel(Parcel in) {
        list = in.createTypedArrayList(DoctorNavigationItemData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a length and then each item through the item's own writeToParcel.
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DoctorNavigationModel> CREATOR = new Creator<DoctorNavigationModel>() {
        @Override
        public DoctorNavigationModel createFromParcel(Parcel in) {
            return new DoctorNavigationModel(in);
        }

        @Override
        public DoctorNavigationModel[] newArray(int size) {
            return new DoctorNavigationModel[size];
        }
    };
}
