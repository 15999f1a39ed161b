/*
 * Holds one day of the video consultation schedule as four strings, movable as a Serializable or a
 * Parcelable. The parcel layout is date, weekday, description, then icon URL. The parcel
 * constructor must read them back in that order. CREATOR rebuilds single items or arrays of them.
 */
package com.health.doctor.schedulinginfo.m;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One day of the doctor's video consultation schedule: date, weekday, a description (for example
 * the number of booked consultations) and an icon.
 */
public class SchedulingInfo implements Serializable, Parcelable {
    /**
     * A fixed id keeps serialized SchedulingInfo objects readable across builds.
     */
    private static final long serialVersionUID = 1174322866417513069L;

    private String date;
    private String weekday;
    private String description;
    private String iconUrl;

    public SchedulingInfo() {
    }

    /**
     * All four fields are strings, so a wrong order would not throw. Reading weekday first, for
     * example, would silently put the weekday text into date and the date into weekday.
     */
    protected SchedulingInfo(Parcel in) {
        date = in.readString();
        weekday = in.readString();
        description = in.readString();
        iconUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(weekday);
        dest.writeString(description);
        dest.writeString(iconUrl);
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    public static final Creator<SchedulingInfo> CREATOR = new Creator<SchedulingInfo>() {
        @Override
        public SchedulingInfo createFromParcel(Parcel in) {
            return new SchedulingInfo(in);
        }

        @Override
        public SchedulingInfo[] newArray(int size) {
            return new SchedulingInfo[size];
        }
    };

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
