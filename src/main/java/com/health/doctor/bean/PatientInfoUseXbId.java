/*
 * Variant of PatientInfo whose identity is xbkp_user rather than patient_guid. equals and hashCode
 * look only at xbkp_user and treat two nulls as equal. It repeats the parent's Parcel format field
 * for field and has its own CREATOR, so reading from a Parcel yields this subclass rather than a
 * plain PatientInfo. PatientGroupModel uses that CREATOR for its member lists.
 */
package com.health.doctor.bean;

import android.os.Parcel;

import com.evtario.mvp.articlelist.model.TimeInfo;

public class PatientInfoUseXbId extends PatientInfo {
    private static final long serialVersionUID = -1643934663516978432L;

    public PatientInfoUseXbId() {

    }

    @Override
    public boolean equals(Object obj) {
        boolean result;

        // A plain PatientInfo fails this check, so it never equals an instance of this class, even
        // when both have the same xbkp_user.
        if (!(obj instanceof PatientInfoUseXbId)) {
            result = false;
        } else {
            PatientInfoUseXbId other = (PatientInfoUseXbId) obj;
            result = other.getXbkp_user() == null ? this.getXbkp_user() == null : other.getXbkp_user().equals(this.getXbkp_user());
        }

        return result;
    }

    @Override
    public int hashCode() {
        return getXbkp_user() == null ? 0 : getXbkp_user().hashCode();
    }

    /**
     * Same order and encoding as PatientInfo.writeToParcel. This method, the parent's and the
     * constructor below must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.patient_guid);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeParcelable(this.accept_time, flags);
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
     * The implicit super() runs PatientInfo's empty constructor first. Then every field is filled
     * from the Parcel in the order it was written.
     */
    protected PatientInfoUseXbId(Parcel in) {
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

    public static final Creator<PatientInfoUseXbId> CREATOR = new Creator<PatientInfoUseXbId>() {
        @Override
        public PatientInfoUseXbId createFromParcel(Parcel source) {
            return new PatientInfoUseXbId(source);
        }

        @Override
        public PatientInfoUseXbId[] newArray(int size) {
            return new PatientInfoUseXbId[size];
        }
    };
}
