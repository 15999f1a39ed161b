/*
 * Describes one consultation order for display: title, order id, patient name and avatar, plus
 * nested objects for service type, status and extra display data. It is both Serializable and
 * Parcelable. In the Parcel form the four strings are written first and the three nested objects
 * follow through writeParcelable. The is* methods compare the numeric codes inside dealType and
 * status with the private constants, and each returns false when the nested object is null.
 */
package com.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 订单详情
 */
public class OrderDetailInfo implements Serializable, Parcelable {
    private static final long serialVersionUID = 3052538428949774261L;
    //1是电话问诊，2是面对面诊断,4是视频问诊
    private static final int TYPE_TELEPHONE_COUNSELING = 1;
    private static final int TYPE_FACE_TO_FACE_DIAGNOSIS = 2;
    private static final int TYPE_VIDEO_INTERROGATION = 4;
    //等待确认：1，等待服务：2，已取消：3，已完成：4，已服务:5
    private static final int STATUS_WAIT_FOR_CONFIRMATION = 1;
    private static final int STATUS_WAIT_FOR_SERVICE = 2;
    private static final int STATUS_CANCEL = 3;
    private static final int STATUS_COMPLETED = 4;
    private static final int STATUS_SERVICED = 5;
    private String title;
    private String orderId;
    private String patientXBKPName;
    private String avatar;
    /**
     * Read by the three type checks. A null dealType, or a code other than 1, 2 or 4, makes all
     * three of them return false.
     */
    private DealType dealType;//类型码：1,2,4
    /**
     * Read by the five status checks. Each code from 1 to 5 matches exactly one check, so at most
     * one of them is true for a given order.
     */
    private Status status;//状态码：1,2,3,4,5
    private ShowInfo showInfo;

    public OrderDetailInfo() {
    }

    /**
     * Field order must match writeToParcel: four strings, then dealType, status and showInfo. Each
     * nested object is read with its own class's loader so its CREATOR can be found, and a null
     * written by writeParcelable comes back as null.
     */
    protected OrderDetailInfo(Parcel in) {
        title = in.readString();
        orderId = in.readString();
        patientXBKPName = in.readString();
        avatar = in.readString();
        dealType = in.readParcelable(DealType.class.getClassLoader());
        status = in.readParcelable(Status.class.getClassLoader());
        showInfo = in.readParcelable(ShowInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(orderId);
        dest.writeString(patientXBKPName);
        dest.writeString(avatar);
        // writeParcelable stores the object's class name ahead of its data, which lets
        // readParcelable rebuild the right type. The flags are passed through unchanged.
        dest.writeParcelable(dealType, flags);
        dest.writeParcelable(status, flags);
        dest.writeParcelable(showInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderDetailInfo> CREATOR = new Creator<OrderDetailInfo>() {
        @Override
        public OrderDetailInfo createFromParcel(Parcel in) {
            return new OrderDetailInfo(in);
        }

        @Override
        public OrderDetailInfo[] newArray(int size) {
            return new OrderDetailInfo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPatientXBKPName() {
        return patientXBKPName;
    }

    public String getAvatar() {
        return avatar;
    }

    public DealType getDealType() {
        return dealType;
    }

    public Status getStatus() {
        return status;
    }

    public ShowInfo getShowInfo() { return showInfo; }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setShowInfo(ShowInfo showInfo) { this.showInfo = showInfo; }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPatientXBKPName(String patientXBKPName) {
        this.patientXBKPName = patientXBKPName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setDealType(DealType dealType) {
        this.dealType = dealType;
    }

    /**
     * With no dealType the order counts as none of the three types. Example: a code of 4 gives
     * false here and true from isVideoInterrogation.
     */
    public boolean isTelephoneCounseling() {
        boolean result = false;
        if (this.dealType != null) {
            result = TYPE_TELEPHONE_COUNSELING == this.dealType.getCode();
        }
        return result;
    }

    public boolean isFaceToFaceDiagnosis() {
        boolean result = false;
        if (this.dealType != null) {
            result = TYPE_FACE_TO_FACE_DIAGNOSIS == this.dealType.getCode();
        }
        return result;
    }

    public boolean isVideoInterrogation() {
        boolean result = false;
        if (this.dealType != null) {
            result = TYPE_VIDEO_INTERROGATION == this.dealType.getCode();
        }
        return result;
    }

    /**
     * Uses the same pattern as the type checks. An order without a status matches none of the five
     * checks, so these methods alone cannot tell a missing status from an unknown code.
     */
    public boolean isWaitForConfirmation() {
        boolean result = false;
        if (this.status != null) {
            result = STATUS_WAIT_FOR_CONFIRMATION == this.status.getCode();
        }
        return result;
    }

    public boolean isWaitForService() {
        boolean result = false;
        if (this.status != null) {
            result = STATUS_WAIT_FOR_SERVICE == this.status.getCode();
        }
        return result;
    }

    public boolean isCancelled() {
        boolean result = false;
        if (this.status != null) {
            result = STATUS_CANCEL == this.status.getCode();
        }
        return result;
    }

    public boolean isCompleted() {
        boolean result = false;
        if (this.status != null) {
            result = STATUS_COMPLETED == this.status.getCode();
        }
        return result;
    }

    public boolean isServiced() {
        boolean result = false;
        if (this.status != null) {
            result = STATUS_SERVICED == this.status.getCode();
        }
        return result;
    }
}
