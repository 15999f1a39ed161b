/*
 * Represents one patient group together with its member list. It covers built-in groups (types 0
 * and 2) and user-made ones (type 1). The int type drives the is* checks: types 0 and 2 are
 * default groups, only type 1 can be deleted, and any other value is neither. Instances are built
 * empty for a type, copied from another model, wrapped around an existing list, or restored from a
 * Parcel, where members are read back through PatientInfoUseXbId.CREATOR. Unlike PatientGroupInfo,
 * equality compares id, type, name and the whole member list.
 */
package com.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatientGroupModel implements Serializable, Parcelable {
    private static final long serialVersionUID = -6345900491569104920L;

    private static final int GROUP_TYPE_IMPORT_PATIENT = 0;
    public static final int GROUP_TYPE_CUSTOM = 1;
    private static final int GROUP_TYPE_SIGN_PATIENT = 2;

    /**
     * These defaults stay when a constructor doesn't set them. The list-only constructor leaves id
     * 0 and type 1, so that group is deletable and not a default group.
     */
    private int mGroupId = 0;
    private int mGroupType = 1;
    private String mGroupName;
    private List<PatientInfoUseXbId> mPatientInfoList;

    public PatientGroupModel(int groupType) {
        mGroupType = groupType;
        mPatientInfoList = new ArrayList<>();
    }

    protected PatientGroupModel(Parcel in) {
        mGroupId = in.readInt();
        mGroupType = in.readInt();
        mGroupName = in.readString();
        // Mirrors writeToParcel. If a null list was written, createTypedArrayList returns null, so
        // mPatientInfoList can be null after restoring.
        mPatientInfoList = in.createTypedArrayList(PatientInfoUseXbId.CREATOR);
    }

    public PatientGroupModel(PatientGroupModel patientGroupModel) {
        mGroupId = patientGroupModel.getGroupId();
        mGroupType = patientGroupModel.getGroupType();
        mGroupName = patientGroupModel.getGroupName();
        // Copies the list into a new ArrayList, so adding or removing members in the copy leaves
        // the source's list untouched. The PatientInfoUseXbId objects themselves are shared. A
        // source whose list is null makes the ArrayList constructor throw NullPointerException.
        mPatientInfoList = new ArrayList<>(patientGroupModel.getPatientInfoList());
    }

    public static final Creator<PatientGroupModel> CREATOR = new Creator<PatientGroupModel>() {
        @Override
        public PatientGroupModel createFromParcel(Parcel in) {
            return new PatientGroupModel(in);
        }

        @Override
        public PatientGroupModel[] newArray(int size) {
            return new PatientGroupModel[size];
        }
    };

    public PatientGroupModel(List<PatientInfoUseXbId> patientInfoList) {
        // Keeps the caller's list itself, not a copy, and leaves the name null.
        this.mPatientInfoList = patientInfoList;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public void setGroupId(int mGroupId) {
        this.mGroupId = mGroupId;
    }

    public int getGroupType() {
        return mGroupType;
    }

    public void setGroupType(int groupType) {
        this.mGroupType = groupType;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String groupName) {
        this.mGroupName = groupName;
    }

    public List<PatientInfoUseXbId> getPatientInfoList() {
        return mPatientInfoList;
    }

    public void setPatientInfoList(List<PatientInfoUseXbId> mPatientInfoList) {
        this.mPatientInfoList = mPatientInfoList;
    }

    public boolean isDefaultGroup() {
        return mGroupType == GROUP_TYPE_IMPORT_PATIENT || GROUP_TYPE_SIGN_PATIENT == mGroupType;
    }

    public boolean isDeleteAble() {
        return GROUP_TYPE_CUSTOM == mGroupType;
    }

    public boolean isGroupImportPatient() {
        return mGroupType == GROUP_TYPE_IMPORT_PATIENT;
    }

    public boolean isGroupSignPatient() {
        return GROUP_TYPE_SIGN_PATIENT == mGroupType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mGroupId);
        dest.writeInt(this.mGroupType);
        dest.writeString(this.mGroupName);
        dest.writeTypedList(this.mPatientInfoList);
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (!(o instanceof PatientGroupModel)) {
            result = false;
        } else {
            PatientGroupModel that = (PatientGroupModel) o;

            if (mGroupId != that.mGroupId) {
                result = false;
            } else if (mGroupType != that.mGroupType) {
                result = false;
            } else if (mGroupName != null ? !mGroupName.equals(that.mGroupName) : that.mGroupName != null) {
                result = false;
            } else {
                result = mPatientInfoList == null ? that.mPatientInfoList == null : mPatientInfoList.equals(that.mPatientInfoList);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination. Example with id 5, type 1, null name and null list:
        // 5, then 156, then 4836, then 149916.
        int result = mGroupId;
        result = 31 * result + mGroupType;
        result = 31 * result + (mGroupName != null ? mGroupName.hashCode() : 0);
        result = 31 * result + (mPatientInfoList != null ? mPatientInfoList.hashCode() : 0);
        return result;
    }
}
