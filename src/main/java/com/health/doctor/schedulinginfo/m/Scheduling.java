/*
 * Holds the doctor calendar data parsed from the "data" object of the calendar response: a list of
 * date strings, a month offset and the current month text. It can be passed on as Serializable or
 * as Parcelable.
 */
package com.health.doctor.schedulinginfo.m;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class Scheduling implements Serializable,Parcelable{
	private List<String> schedulingDateList;

	private int monthOffset;

	private String current_month;

	public Scheduling() {
	}

	public List<String> getSchedulingDateList() {
		return schedulingDateList;
	}

	public void setSchedulingDateList(List<String> schedulingDateList) {
		this.schedulingDateList = schedulingDateList;
	}

	public int getMonthOffset() {
		return monthOffset;
	}

	public void setMonthOffset(int monthOffset) {
		this.monthOffset = monthOffset;
	}

	public String getCurrent_month() {
		return current_month;
	}

	public void setCurrent_month(String current_month) {
		this.current_month = current_month;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads the list, then the int, then the string, in the same order writeToParcel writes them.
	 * Changing the order on only one side would read the fields into the wrong slots.
	 */
	protected Scheduling(Parcel in) {
		schedulingDateList = in.createStringArrayList();
		monthOffset = in.readInt();
		current_month = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(schedulingDateList);
		dest.writeInt(monthOffset);
		dest.writeString(current_month);
	}

	/**
	 * The Parcelable framework uses this to rebuild instances and arrays from a Parcel.
	 */
	public static final Creator<Scheduling> CREATOR = new Creator<Scheduling>() {
		@Override
		public Scheduling createFromParcel(Parcel in) {
			return new Scheduling(in);
		}

		@Override
		public Scheduling[] newArray(int size) {
			return new Scheduling[size];
		}
	};
}
