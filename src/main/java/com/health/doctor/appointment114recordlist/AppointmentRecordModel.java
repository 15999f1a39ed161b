/*
 * Holds one appointment record: an ordered list of key/value pairs shown as label and value rows,
 * the order time shown under them, and the order id used to open the detail screen. It can be
 * written to a Parcel and rebuilt through CREATOR, which reads the fields in the order
 * writeToParcel wrote them.
 */
package com.health.doctor.appointment114recordlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtario.appbase.bean.KeyValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppointmentRecordModel implements Serializable, Parcelable
{
    private static final long serialVersionUID = -969395636826330324L;

    public static final Creator<AppointmentRecordModel> CREATOR = new Creator<AppointmentRecordModel>()
    {
        @Override
        public AppointmentRecordModel createFromParcel(Parcel in)
        {
            return new AppointmentRecordModel(in);
        }

        @Override
        public AppointmentRecordModel[] newArray(int size)
        {
            return new AppointmentRecordModel[size];
        }
    };

    /**
     * Order matters: the i-th pair becomes the i-th row in both the key and the value columns of
     * the list item.
     */
    private List<KeyValue> list = new ArrayList<>();

    private String orderTime;

    /**
     * Sent to the detail screen as the "order_id" extra when the item is tapped.
     */
    private String orderId;

    public List<KeyValue> getList()
    {
        return list;
    }

    public void setList(List<KeyValue> list)
    {
        this.list = list;
    }

    public String getOrderTime()
    {
        return orderTime;
    }

    public void setOrderTime(String orderTime)
    {
        this.orderTime = orderTime;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public AppointmentRecordModel()
    {

    }

    /**
     * Reads list, orderTime and orderId in the same order writeToParcel writes them; both must
     * change together.
     */
    protected AppointmentRecordModel(Parcel in)
    {
        list = in.createTypedArrayList(KeyValue.CREATOR);
        orderTime = in.readString();
        orderId = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeTypedList(list);
        dest.writeString(orderTime);
        dest.writeString(orderId);
    }
}
