/*
 * Holds two int consult flags for a doctor and lets them travel either through Java serialization
 * or as an Android Parcel.
 */
package com.health.doctor.weixin.consult;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DoctorConsultInfo implements Serializable, Parcelable {

	private static final long				serialVersionUID	= -5839383410930929277L;

	private int								need_consult;
	private int								need_video_consult;

	public DoctorConsultInfo() {
	}

	public int getNeed_consult() {
		return need_consult;
	}

	public int getNeed_video_consult() {
		return need_video_consult;
	}

	public void setNeed_video_consult(int need_video_consult) {
		this.need_video_consult = need_video_consult;
	}

	public void setNeed_consult(int need_consult) {
		this.need_consult = need_consult;
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel and to
	 * allocate typed arrays of them.
	 */
	public static final Creator<DoctorConsultInfo> CREATOR = new Creator<DoctorConsultInfo>() {
		public DoctorConsultInfo createFromParcel(Parcel in) {
			return new DoctorConsultInfo(in);
		}

		public DoctorConsultInfo[] newArray(int size) {
			return new DoctorConsultInfo[size];
		}
	};

	/**
	 * Reads the fields in the same order that writeToParcel writes them, need_consult first.
	 * Changing one order without the other would swap the two values.
	 */
	protected DoctorConsultInfo(Parcel in) {
		this.need_consult = in.readInt();
		this.need_video_consult = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.need_consult);
		dest.writeInt(this.need_video_consult);
	}

}
