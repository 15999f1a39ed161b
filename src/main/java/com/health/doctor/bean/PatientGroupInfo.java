/*
 * Summarizes one patient group (id, name, member count and type) and travels as Serializable or
 * Parcelable. Identity rests on group_id alone: equals and hashCode ignore name, count and type.
 * So two snapshots of the same group with different counts are equal and collapse to one entry in
 * a HashSet.
 */
package com.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PatientGroupInfo implements Serializable, Parcelable {
    private static final long serialVersionUID = -4439057011846409560L;
    private int group_id;
    private String group_name;
    private int number_count;
    private int group_type;

    public PatientGroupInfo() {
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getNumber_count() {
        return number_count;
    }

    public void setNumber_count(int number_count) {
        this.number_count = number_count;
    }

    public int getGroup_type() {
        return group_type;
    }

    public void setGroup_type(int group_type) {
        this.group_type = group_type;
    }

    //是否是自定义分组：1表示自己新建的分组
    public boolean isCustomGroup() {
        // Type 1 is the same value PatientGroupModel names GROUP_TYPE_CUSTOM. Any other type,
        // including 0 and 2, returns false.
        return 1 == this.group_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.group_id);
        dest.writeString(this.group_name);
        dest.writeInt(this.number_count);
        dest.writeInt(this.group_type);
    }

    /**
     * Reads int, String, int, int in the same order writeToParcel writes them.
     */
    protected PatientGroupInfo(Parcel in) {
        this.group_id = in.readInt();
        this.group_name = in.readString();
        this.number_count = in.readInt();
        this.group_type = in.readInt();
    }

    public static final Creator<PatientGroupInfo> CREATOR = new Creator<PatientGroupInfo>() {
        @Override
        public PatientGroupInfo createFromParcel(Parcel source) {
            return new PatientGroupInfo(source);
        }

        @Override
        public PatientGroupInfo[] newArray(int size) {
            return new PatientGroupInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (!(o instanceof PatientGroupInfo)) {
            result = false;
        } else {
            PatientGroupInfo that = (PatientGroupInfo) o;

            // Subclass instances also pass the instanceof check and are compared by id in the same
            // way.
            result = getGroup_id() == that.getGroup_id();
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which keeps hashing consistent with equals. For example, group 42
        // hashes to 42.
        return getGroup_id();
    }

}
