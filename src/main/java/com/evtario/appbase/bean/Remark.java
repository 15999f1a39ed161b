/*
 * Holds one common remark and whether it is picked, and carries it by serialization or as a
 * Parcelable. Equality and the hash use only id, so collections treat two remarks with the same id
 * as one, whatever their text or selection.
 */
package com.evtario.appbase.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * One of the doctor's common prescription remarks: {id, remark}. selected marks the remarks
 * picked on the remark screen. Remarks are equal when their ids are.
 */
public class Remark implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String remark;
    /**
     * This flag is parceled, but equals and hashCode ignore it, so selecting a remark does not
     * change where it sits in a hash set.
     */
    private boolean selected;

    public Remark() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Remark)) {
            return false;
        }
        // TextUtils.equals returns true when both ids are null, so two remarks without ids are
        // equal. For example, {id "3", remark "after meals"} equals {id "3", remark "x"}.
        return TextUtils.equals(id, ((Remark) o).id);
    }

    @Override
    public int hashCode() {
        // Gives 0 for a null id, which keeps the hash consistent with equals treating null ids as
        // equal.
        return id == null ? 0 : id.hashCode();
    }

    protected Remark(Parcel in) {
        id = in.readString();
        remark = in.readString();
        // The flag travels as a byte: 1 for true and 0 for false. Any nonzero byte reads back as
        // true.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(remark);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Remark> CREATOR = new Creator<Remark>() {
        @Override
        public Remark createFromParcel(Parcel in) {
            return new Remark(in);
        }

        @Override
        public Remark[] newArray(int size) {
            return new Remark[size];
        }
    };
}
