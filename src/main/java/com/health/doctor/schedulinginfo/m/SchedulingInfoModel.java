/*
 * Holds one page of the scheduling list response. That is the tip text, the calendar icon URL that
 * the presenter shows through updateRightImage, the page's SchedulingInfo entries, and the
 * NullPageInfo whose image and description fill the empty view. It can be passed on as
 * Serializable or as Parcelable, and the Parcel constructor mirrors writeToParcel field by field.
 */
package com.health.doctor.schedulinginfo.m;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class SchedulingInfoModel implements Serializable,Parcelable{

	private String tipsInfo;

	private String calendarIconUrl;

	private List<SchedulingInfo> schedulingInfoList;

	private NullPageInfo nullPageInfo;

	public SchedulingInfoModel() {
	}

	public String getTipsInfo() {
		return tipsInfo;
	}

	public void setTipsInfo(String tipsInfo) {
		this.tipsInfo = tipsInfo;
	}

	public String getCalendarIconUrl() {
		return calendarIconUrl;
	}

	public void setCalendarIconUrl(String calendarIconUrl) {
		this.calendarIconUrl = calendarIconUrl;
	}

	public List<SchedulingInfo> getSchedulingInfoList() {
		return schedulingInfoList;
	}

	public void setSchedulingInfoList(List<SchedulingInfo> schedulingInfoList) {
		this.schedulingInfoList = schedulingInfoList;
	}

	public NullPageInfo getNullPageInfo() {
		return nullPageInfo;
	}

	public void setNullPageInfo(NullPageInfo nullPageInfo) {
		this.nullPageInfo = nullPageInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	protected SchedulingInfoModel(Parcel in) {
		tipsInfo = in.readString();
		calendarIconUrl = in.readString();
		// The list was written with writeTypedList, which stores no class names, so it must be
		// read back with the element type's CREATOR.
		schedulingInfoList = in.createTypedArrayList(SchedulingInfo.CREATOR);
		// Reads the nested object with NullPageInfo's class loader, matching the writeParcelable
		// call in writeToParcel.
		nullPageInfo = in.readParcelable(NullPageInfo.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tipsInfo);
		dest.writeString(calendarIconUrl);
		// Each entry writes its own fields through SchedulingInfo's writeToParcel.
		dest.writeTypedList(schedulingInfoList);
		dest.writeParcelable(nullPageInfo, flags);
	}

	public static final Creator<SchedulingInfoModel> CREATOR = new Creator<SchedulingInfoModel>() {
		@Override
		public SchedulingInfoModel createFromParcel(Parcel in) {
			return new SchedulingInfoModel(in);
		}

		@Override
		public SchedulingInfoModel[] newArray(int size) {
			return new SchedulingInfoModel[size];
		}
	};
}
