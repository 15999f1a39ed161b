/*
 * Carries one patient's profile for list screens. It holds identity (id, patient_guid, xbkp_user),
 * display data (name, avatar, age, gender, pinyin), application and visit details, and UI
 * selection state. It extends CommonInfo, overriding its pinyin accessors, and travels as
 * Serializable or Parcelable. Equality and hashing use patient_guid only, so objects with the same
 * guid but different other fields count as one patient in sets and lookups. PatientInfoUseXbId
 * reuses these fields but bases identity on xbkp_user instead.
 */
package com.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.evtario.appbase.sort.CommonInfo;
import com.evtario.mvp.articlelist.model.TimeInfo;

import java.io.Serializable;

public class PatientInfo extends CommonInfo implements Serializable, Parcelable {
    private static final long serialVersionUID = -6871780918710491117L;

    /**
     * setGender stores any int without checking it against these values.
     */
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    public static final String RECORD_FLAG_HAVE = "0";//查看表示有病例
    public static final String RECORD_FLAG_NO = "1";//查看表示无病例

    protected long id;
    protected String patient_guid;
    protected String name;
    protected String avatar;
    protected int age;
    protected int gender;
    protected String pinyin;
    protected long last_visit_time;
    protected boolean important;
    protected String from_guid;
    protected String response;//申请留言
    protected String xbkp_user;
    protected String record_flag;//查看病例是否为空标志  record_flag:0，有病历

    protected TimeInfo apply_time;
    protected TimeInfo accept_time;
    // 0-normal 1-selected 2一不能可选
    public static final  int SELECT_STATUS_NORMAL = 0;//正常状态  0-normal
    public static final  int SELECT_STATUS_SELECTED = 1;//类似"全选"状态  1-selected
    public static final  int SELECT_STATUS_ENABLE = 2;// 不能可选
    protected int select_status;// 0-normal 1-selected 2一不能可选
    /**
     * Separate from select_status. Neither setter updates the other, so the two values can differ.
     */
    protected boolean selected;

    public PatientInfo() {
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public TimeInfo getApply_time () {
        return apply_time;
    }

    public void setApply_time (TimeInfo applyTime) {
        apply_time = applyTime;
    }

    public String getFrom_guid() {
        return from_guid;
    }

    public void setFrom_guid(String from_guid) {
        this.from_guid = from_guid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPatient_guid() {
        return patient_guid;
    }

    public void setPatient_guid(String patient_guid) {
        this.patient_guid = patient_guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    //需要处理avatar，完善整个url
    public String getAvatar() {
        // Returns the stored value expanded by EvtarioHttpRequestUtil.getFullAvatarUrl, while
        // setAvatar and the Parcel methods use the raw field. So getAvatar after setAvatar(x) need
        // not return x. A Parcel round trip keeps the raw value, and it is expanded again on the
        // next read.
        return EvtarioHttpRequestUtil.getFullAvatarUrl(avatar);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public TimeInfo getAccept_time() {
        return accept_time;
    }

    public void setAccept_time(TimeInfo acceptTime) {
        this.accept_time = acceptTime;
    }

    public boolean isImportant() {
        return important;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }

    public long getLast_visit_time() {
        return last_visit_time;
    }

    public void setLast_visit_time(long lastVisitTime) {
        this.last_visit_time = lastVisitTime;
    }

    /**
     * Overrides CommonInfo's accessor and is backed by this class's own pinyin field.
     */
    @Override
    public String getPinyin() {
        return pinyin;
    }

    @Override
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result;

        // No null check is needed because instanceof is false for null. Subclass objects such as
        // PatientInfoUseXbId pass this check and are compared here by guid.
        if (!(obj instanceof PatientInfo)) {
            result = false;
        } else {
            PatientInfo other = (PatientInfo) obj;
            // Two null guids count as equal, which matches hashCode mapping a null guid to 0.
            result = other.patient_guid == null ? this.patient_guid == null : other.patient_guid.equals(this.patient_guid);
        }

        return result;
    }

    @Override
    public int hashCode() {
        return getPatient_guid() == null ? 0 : getPatient_guid().hashCode();
    }

    public int getSelect_status() {
        return select_status;
    }

    public void setSelect_status(int select_status) {
        this.select_status = select_status;
    }

    public String getXbkp_user() {
        return xbkp_user;
    }

    public void setXbkp_user(String xbkp_user) {
        this.xbkp_user = xbkp_user;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getRecord_flag() {
        return record_flag;
    }

    public void setRecord_flag(String record_flag) {
        this.record_flag = record_flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format: strings, then accept_time, a byte for important,
        // then the longs and ints. The Parcel constructor below and PatientInfoUseXbId both read
        // in exactly this order, so a new field must go in at the same position on every side.
        dest.writeString(this.patient_guid);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeParcelable(this.accept_time, flags);
        // Each boolean is sent as one byte, 1 or 0. Reading treats any non-zero byte as true.
        dest.writeByte(this.important ? (byte) 1 : (byte) 0);
        dest.writeLong(this.last_visit_time);
        dest.writeString(this.pinyin);
        dest.writeInt(this.gender);
        dest.writeInt(this.age);
        dest.writeString(this.from_guid);
        dest.writeLong(this.id);
        dest.writeString(this.response);
        dest.writeParcelable(this.apply_time, flags);
        dest.writeInt(this.select_status);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.xbkp_user);
        dest.writeString(this.record_flag);
    }

    /**
     * Reads back in writeToParcel's order. accept_time and apply_time are rebuilt through
     * TimeInfo's class loader and stay null if null was written.
     */
    protected PatientInfo(Parcel in) {
        this.patient_guid = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.accept_time = in.readParcelable(TimeInfo.class.getClassLoader());
        this.important = in.readByte() != 0;
        this.last_visit_time = in.readLong();
        this.pinyin = in.readString();
        this.gender = in.readInt();
        this.age = in.readInt();
        this.from_guid = in.readString();
        this.id = in.readLong();
        this.response = in.readString();
        this.apply_time = in.readParcelable(TimeInfo.class.getClassLoader());
        this.select_status = in.readInt();
        this.selected = in.readByte() != 0;
        this.xbkp_user = in.readString();
        this.record_flag = in.readString();
    }

    public static final Creator<PatientInfo> CREATOR = new Creator<PatientInfo>() {
        @Override
        public PatientInfo createFromParcel(Parcel source) {
            return new PatientInfo(source);
        }

        @Override
        public PatientInfo[] newArray(int size) {
            return new PatientInfo[size];
        }
    };

}
