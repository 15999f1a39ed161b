/*
 * Carries six int time fields through a Parcel. writeToParcel and the Parcel constructor must keep
 * the same order: year, month, date, day, hours, minutes.
 */
package com.evtario.mvp.articlelist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point in time as the server sends it, split into fields: the full year, the month from 0,
 * the day of the month, the weekday (0 = Sunday), hours and minutes.
 */
public class TimeInfo implements Parcelable {

    private int year;
    private int month;
    private int date;
    private int day;
    private int hours;
    private int minutes;

    /**
     * Leaves every field 0 until a setter is called.
     */
    public TimeInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding a field means
     * changing both methods.
     */
    protected TimeInfo(Parcel in) {
        year = in.readInt();
        month = in.readInt();
        date = in.readInt();
        day = in.readInt();
        hours = in.readInt();
        minutes = in.readInt();
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(date);
        dest.writeInt(day);
        dest.writeInt(hours);
        dest.writeInt(minutes);
    }

    /**
     * Android looks up this public static CREATOR to rebuild a TimeInfo from a Parcel.
     */
    public static final Creator<TimeInfo> CREATOR = new Creator<TimeInfo>() {
        @Override
        public TimeInfo createFromParcel(Parcel source) {
            return new TimeInfo(source);
        }

        @Override
        public TimeInfo[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new TimeInfo[size];
        }
    };
}
