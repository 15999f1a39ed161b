/*
 * Holds an order's status block: display text, a list of ButtonArray entries, a description and an
 * integer status code. Each is* predicate compares the code against one of five private constants,
 * 0 through 4. The Parcel constructor reads the four fields in the order writeToParcel writes
 * them.
 */
package com.health.doctor.orderdetails.m;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class OrderStatusInfo implements Serializable, Parcelable {
    private static final long serialVersionUID = 8547389620546466478L;
    private String statusText;
    private List<ButtonArray> buttonArray;
    private String description;
    /**
     * The status defaults to 0 when never set or not provided, so a new object reports
     * isPendingService() as true.
     */
    private int status;

    /**
     * 待发起视频服务
     */
    private static final int ORDER_STATUS_0 = 0;

    /**
     * 无需视频服务
     */
    private static final int ORDER_STATUS_1 = 1;

    /**
     * 待确认出诊
     */
    private static final int ORDER_STATUS_2 = 2;

    /**
     * 已完成
     */
    private static final int ORDER_STATUS_3 = 3;


    /**
     * 已取消
     */
    private static final int ORDER_STATUS_4 = 4;

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public List<ButtonArray> getButtonArray() {
        return buttonArray;
    }

    public void setButtonArray(List<ButtonArray> buttonArray) {
        this.buttonArray = buttonArray;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Exactly one predicate is true for codes 0 to 4. For example, status 2 makes only
     * isBeConfirmed() true, and a code such as 7 makes all five false.
     */
    public boolean isPendingService() {
        return status == ORDER_STATUS_0;
    }

    public boolean isNoService() {
        return ORDER_STATUS_1 == status;
    }

    public boolean isBeConfirmed() {
        return ORDER_STATUS_2 == status;
    }

    public boolean isCompleted() {
        return ORDER_STATUS_3 == status;
    }


    public boolean isCanceled() {
        return ORDER_STATUS_4 == status;
    }


    public static final Creator<OrderStatusInfo> CREATOR = new Creator<OrderStatusInfo>() {
        @Override
        public OrderStatusInfo createFromParcel(Parcel in) {
            return new OrderStatusInfo(in);
        }

        @Override
        public OrderStatusInfo[] newArray(int size) {
            return new OrderStatusInfo[size];
        }
    };

    public OrderStatusInfo() {
    }

    protected OrderStatusInfo(Parcel in) {
        statusText = in.readString();
        // ButtonArray.CREATOR rebuilds each button entry. A list written as null comes back null.
        buttonArray = in.createTypedArrayList(ButtonArray.CREATOR);
        description = in.readString();
        // The int is read last to mirror writeInt being the last write.
        status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusText);
        dest.writeTypedList(buttonArray);
        dest.writeString(description);
        dest.writeInt(status);
    }
}
