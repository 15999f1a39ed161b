/*
 * Holds one page of appointment records as parsed from the response's "data" object: the records
 * plus the page number and page size. The list screen uses pageSize as the size of its next
 * request. Instances can be written to a Parcel and rebuilt through CREATOR, which reads the
 * fields back in the order they were written.
 */
package com.health.doctor.appointment114recordlist;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppointmentRecordListModel implements Serializable, Parcelable
{
    private static final long serialVersionUID = 8719153896654175761L;

    /**
     * Starts as an empty list, so a new instance reports zero records until the setter or the
     * Parcel constructor replaces it.
     */
    private List<AppointmentRecordModel> registerList = new ArrayList<>();

    private int pageNo;

    /**
     * The list screen sends this value as the page size of its next request.
     */
    private int pageSize;

    public static final Creator<AppointmentRecordListModel> CREATOR = new Creator<AppointmentRecordListModel>()
    {
        @Override
        public AppointmentRecordListModel createFromParcel(Parcel in)
        {
            return new AppointmentRecordListModel(in);
        }

        @Override
        public AppointmentRecordListModel[] newArray(int size)
        {
            return new AppointmentRecordListModel[size];
        }
    };

    public List<AppointmentRecordModel> getRegisterList()
    {
        return registerList;
    }

    public void setRegisterList(List<AppointmentRecordModel> registerList)
    {
        this.registerList = registerList;
    }

    public int getPageNo()
    {
        return pageNo;
    }

    public void setPageNo(int pageNo)
    {
        this.pageNo = pageNo;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public AppointmentRecordListModel()
    {

    }

    /**
     * Must read the fields in the same order writeToParcel writes them (list, pageNo, pageSize);
     * changing one side alone misreads the data.
     */
    protected AppointmentRecordListModel(Parcel in)
    {
        registerList = in.createTypedArrayList(AppointmentRecordModel.CREATOR);
        pageNo = in.readInt();
        pageSize = in.readInt();
    }

    @Override
    public int describeContents()
    {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeTypedList(registerList);
        dest.writeInt(pageNo);
        dest.writeInt(pageSize);
    }
}
