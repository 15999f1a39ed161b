/*
 * Holds a medication suggestion and carries it by serialization or as a Parcelable, including its
 * nested lists. The Parcel constructor mirrors writeToParcel: seven scalar fields first, then the
 * typed medicine list and the string list of pictures. Any change to one side must be copied to
 * the other in the same position.
 */
package com.evtario.appbase.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A medication suggestion as it is submitted: the patient (name, phone, age, sex 1 male / 2
 * female), the illness description (info), the remarks, the channel type ("1" typed in, "2"
 * photographed), the medicines and, for photographed ones, the local picture paths (pics).
 */
public class Suggest implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String phone;
    private String age;
    /**
     * Defaults to 0 until it is set, which matches neither documented value.
     */
    private int sex;
    private String info;
    private String remark;
    private String type;
    /**
     * DrugInfo elements are parceled through DrugInfo.CREATOR, so that type's own read and write
     * order also shapes this Parcel.
     */
    private List<DrugInfo> medicines;
    private List<String> pics;

    public Suggest() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<DrugInfo> getMedicines() {
        return medicines;
    }

    public void setMedicines(List<DrugInfo> medicines) {
        this.medicines = medicines;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    protected Suggest(Parcel in) {
        name = in.readString();
        phone = in.readString();
        age = in.readString();
        sex = in.readInt();
        info = in.readString();
        remark = in.readString();
        type = in.readString();
        // createTypedArrayList rebuilds each element with DrugInfo.CREATOR. A list written as null
        // comes back null, not empty, so callers must check for null.
        medicines = in.createTypedArrayList(DrugInfo.CREATOR);
        // A null pics list also round-trips as null, and an empty list comes back empty.
        pics = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(age);
        dest.writeInt(sex);
        dest.writeString(info);
        dest.writeString(remark);
        dest.writeString(type);
        // Must stay in the same position as the createTypedArrayList read, directly after type and
        // before the picture list.
        dest.writeTypedList(medicines);
        dest.writeStringList(pics);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Suggest> CREATOR = new Creator<Suggest>() {
        @Override
        public Suggest createFromParcel(Parcel in) {
            return new Suggest(in);
        }

        @Override
        public Suggest[] newArray(int size) {
            return new Suggest[size];
        }
    };
}
