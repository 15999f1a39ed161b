/*
 * Describes one doctor as a Serializable and Parcelable record and saves part of it into
 * DoctorInfoDB. equals and hashCode rest on doctor_guid alone. getUserGuid prefers doctor_guid and
 * falls back to guid, while updateDoctorInfo keys its database row on guid. writeToParcel and the
 * Parcel constructor move fields in one shared order, so both must change together. Some accessors
 * reshape raw values: getAvatar builds a full URL from the stored path, and isShowMoblie reads
 * show_mobile 0 as visible.
 */
package com.health.doctor.bean;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.health.doctor.db.DoctorInfoDB;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.evtario.appbase.sort.CommonInfo;

import java.io.Serializable;
import java.util.List;

public class DoctorInfo extends CommonInfo implements Serializable,Parcelable {

	/**
	 * Values meant for select_status. setSelect_status does not check them.
	 */
	public static final int SELECT_STATUS_NORMAL = 0;
	public static final int SELECT_STATUS_SELECTED = 1;
	public static final int SELECT_STATUS_ENABLE = 2;


	/**
	 * Values meant for gender. setGender accepts any int.
	 */
	public static final int GENDER_MALE = 1;
	public static final int GENDER_FEMALE = 2;


	/**
	 * Fixed so that serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 3158247895968250214L;
	private String doctor_name;
	private String hospital_name;
	private String title;
	private String department_name;
	private String avatar;
	private String doctor_guid;
	private String guid;
	private String easemob_user;
	private String skill;
	private String introduction;
	private String mobile;
	private String xbkp_user;


	/**
	 * 1 男
	 * 2 女
	 */
	private int gender;

	private List<String> department_id_array;
	private List<String> department_name_array;

	public List<String> getDepartment_id_array() {
		return department_id_array;
	}

	public List<String> getDepartment_name_array() {
		return department_name_array;
	}

	public void setDepartment_id_array(List<String> department_id_array) {
		this.department_id_array = department_id_array;
	}

	public void setDepartment_name_array(List<String> department_name_array) {
		this.department_name_array = department_name_array;
	}

	/**
	 * Stored in the database as 1 or 0 and parcelled as a single byte. apply_friend is handled the
	 * same way.
	 */
	private boolean friend;

	public boolean isFriend() {
		return friend;
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	/**
	 * 0 choose false
	 */
	private int select_status;

	/**
	 * 拼音名字 ，一般用来首字母索引排序
	 */
	private String pinyin;

	public String getDoctor_name() {
		return doctor_name;
	}

	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}

	public String getHospital_name() {
		return hospital_name;
	}

	public void setHospital_name(String hospital_name) {
		this.hospital_name = hospital_name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDepartment_name() {
		return department_name;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public String getAvatar() {
		// Returns the full URL built by EvtarioHttpRequestUtil, while the field keeps the raw
		// value. writeToParcel writes the raw value, but updateDoctorInfo stores this converted
		// one.
		return EvtarioHttpRequestUtil.getFullAvatarUrl(avatar);
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getDoctor_guid() {
		return doctor_guid;
	}

	public void setDoctor_guid(String doctor_guid) {
		this.doctor_guid = doctor_guid;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getEasemob_user() {
		return easemob_user;
	}

	public void setEasemob_user(String easemob_user) {
		this.easemob_user = easemob_user;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * Returned as an int by hasRegistration(), not as a boolean, and parcelled unchanged.
	 */
	private int hasRegistration;

	public int hasRegistration() {
		return hasRegistration;
	}

	public void setHasRegistration(int hasRegistration) {
		this.hasRegistration = hasRegistration;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	private int show_mobile;

	public int getShow_mobile() {
		return show_mobile;
	}

	/**
	 * A show_mobile of 0 means the number is shown, so an unset field (default 0) shows it and any
	 * other value hides it.
	 */
	private static final int SHOW_MOBILE = 0;

	public void setShow_mobile(int show_mobile) {
		this.show_mobile = show_mobile;
	}

	public boolean isShowMoblie() {
		return show_mobile == SHOW_MOBILE;
	}

	public String getUserGuid() {
		// Picks doctor_guid when it is non-empty, otherwise guid when non-empty, otherwise "". For
		// example, doctor_guid "" and guid "a1" give "a1", and both null give "".
		String user_guid = TextUtils.isEmpty(getDoctor_guid()) ? (TextUtils.isEmpty(getGuid()) ? "" : getGuid()) : getDoctor_guid();
		return user_guid;
	}

	public String getSkill() {
		return skill;
	}

	public void setSkill(String skill) {
		this.skill = skill;
	}

	private boolean apply_friend;

	public boolean isApply_friend() {
		return apply_friend;
	}

	public void setApply_friend(boolean apply_friend) {
		this.apply_friend = apply_friend;
	}

	/**
	 * Does nothing for null input. Otherwise it updates the row keyed by getGuid() and inserts the
	 * same values only when the update reports no rows changed, so one call either refreshes or
	 * creates the row.
	 */
	public static void updateDoctorInfo(Context mContext, DoctorInfo userInfo) {
		if (userInfo != null) {
			ContentValues accountValues = new ContentValues();
			accountValues.put(DoctorInfoDB.Columns.DOCTOR_GUID.getName(), userInfo.getGuid());
			accountValues.put(DoctorInfoDB.Columns.DOCTOR_AVATAR.getName(), userInfo.getAvatar());
			accountValues.put(DoctorInfoDB.Columns.DOCTOR_NAME.getName(), userInfo.getDoctor_name());
			accountValues.put(DoctorInfoDB.Columns.DOCTOR_TITLE.getName(), userInfo.getTitle());
			accountValues.put(DoctorInfoDB.Columns.DOCTOR_SKILL.getName(), userInfo.getSkill());
			accountValues.put(DoctorInfoDB.Columns.DOCTOR_INTRODUCTION.getName(), userInfo.getIntroduction());
			accountValues.put(DoctorInfoDB.Columns.DOCTOR_HOSPITAL_NAME.getName(), userInfo.getHospital_name());
			accountValues.put(DoctorInfoDB.Columns.DOCTOR_DEPARTMENT_NAME.getName(), userInfo.getDepartment_name());
			accountValues.put(DoctorInfoDB.Columns.DOCTOR_FRIEND.getName(), userInfo.isFriend() ? 1 : 0);
			accountValues.put(DoctorInfoDB.Columns.DOCTOR_APPLY_FRIEND.getName(), userInfo.isApply_friend() ? 1 : 0);
			DoctorInfoDB accountDb = DoctorInfoDB.getInstance(mContext);
			// update returns the number of rows changed, so a result of 0 or less means no row
			// with this guid existed yet.
			if (accountDb.update(userInfo.getGuid(), accountValues) <= 0) {
				accountDb.insert(accountValues);
			}
		}
	}

	public String getXbkp_user() {
		return xbkp_user;
	}

	public void setXbkp_user(String xbkp_user) {
		this.xbkp_user = xbkp_user;
	}

	@Override
	public String getPinyin() {
		return pinyin;
	}

	@Override
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	/**
	 * Two doctors are equal when their doctor_guid strings match, whatever the other fields hold.
	 * Two doctors with null doctor_guid are also equal, because TextUtils.equals treats null and
	 * null as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DoctorInfo))
			return false;

		DoctorInfo t = (DoctorInfo) o;

		// Compares the field directly on this object and through the getter on the other. Both
		// read the same doctor_guid.
		return TextUtils.equals(t.getDoctor_guid(), doctor_guid);
	}

	@Override
	public int hashCode() {
		// Hashes the same doctor_guid that equals compares, with null mapped to 0, so equal
		// objects share a hash code in hash-based collections.
		return getDoctor_guid() == null ? 0 : getDoctor_guid().hashCode();
	}

	public int getSelect_status() {
		return select_status;
	}

	public void setSelect_status(int select_status) {
		this.select_status = select_status;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int sex) {
		this.gender = sex;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.doctor_name);
		dest.writeString(this.hospital_name);
		dest.writeString(this.title);
		dest.writeString(this.department_name);
		dest.writeString(this.avatar);
		dest.writeString(this.doctor_guid);
		dest.writeString(this.guid);
		dest.writeString(this.easemob_user);
		dest.writeString(this.skill);
		dest.writeString(this.introduction);
		// Booleans go out as bytes 1 or 0. The constructor turns any nonzero byte back into true.
		dest.writeByte(friend ? (byte) 1 : (byte) 0);
		dest.writeByte(apply_friend ? (byte) 1 : (byte) 0);
		dest.writeInt(this.hasRegistration);
		dest.writeString(this.xbkp_user);
		dest.writeInt(this.gender);
		// writeStringList records a null list so that createStringArrayList returns null rather
		// than an empty list.
		dest.writeStringList(this.department_id_array);
		dest.writeStringList(this.department_name_array);
		dest.writeString(this.pinyin);
		dest.writeInt(this.select_status);
		dest.writeInt(show_mobile);
		dest.writeString(this.mobile);
	}


	public DoctorInfo() {
	}

	/**
	 * Reads in exactly writeToParcel's order. A missing or swapped read shifts every later field,
	 * for example show_mobile taking the value meant for select_status.
	 */
	protected DoctorInfo(Parcel in) {
		this.doctor_name = in.readString();
		this.hospital_name = in.readString();
		this.title = in.readString();
		this.department_name = in.readString();
		this.avatar = in.readString();
		this.doctor_guid = in.readString();
		this.guid = in.readString();
		this.easemob_user = in.readString();
		this.skill = in.readString();
		this.introduction = in.readString();
		this.friend = in.readByte() != 0;
		this.apply_friend = in.readByte() != 0;
		this.hasRegistration = in.readInt();
		this.xbkp_user = in.readString();
		this.gender = in.readInt();
		this.department_id_array = in.createStringArrayList();
		this.department_name_array = in.createStringArrayList();
		this.pinyin = in.readString();
		this.select_status = in.readInt();
		this.show_mobile = in.readInt();
		this.mobile = in.readString();
	}

	/**
	 * Android looks up this static field to rebuild DoctorInfo instances, and arrays of them, from
	 * a Parcel.
	 */
	public static final Creator<DoctorInfo> CREATOR = new Creator<DoctorInfo>() {
		@Override
		public DoctorInfo createFromParcel(Parcel source) {
			return new DoctorInfo(source);
		}

		@Override
		public DoctorInfo[] newArray(int size) {
			return new DoctorInfo[size];
		}
	};
}
