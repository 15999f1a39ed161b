/*
 * Holds one consultation order and passes it between Android components as a Parcel. The int
 * fields type and status gain meaning only through the is... predicates, which compare them
 * against private constants. isShowCounselingTime and isShowCounselingAddress turn status and
 * consultAddress into visibility flags. writeToParcel and the Parcel constructor must list the
 * fields in exactly the same order and with the same types.
 */
package com.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BasicOrderData implements Parcelable {
    /**
     * 咨询类型
     * TYPE_TELEPHONE_COUNSELING                    电话咨询
     * TYPE_FACE_TO_FACE_DIAGNOSIS                 面对面诊断
     * TYPE_VIDEO_INTERROGATION                    视频问诊
     */
    private static final int TYPE_TELEPHONE_COUNSELING = 1;
    private static final int TYPE_FACE_TO_FACE_DIAGNOSIS = 2;
    private static final int TYPE_VIDEO_INTERROGATION = 4;
    /**
     * 当前状态
     * STATUS_WAIT_FOR_CONFIRMATION                待确认
     * STATUS_WAIT_FOR_SERVICE                    待服务
     * STATUS_CANCEL                     已取消
     * STATUS_COMPLETED                       已完成
     * STATUS_SERVICED                          已结束
     */
    private static final int STATUS_WAIT_FOR_CONFIRMATION = 1;
    private static final int STATUS_WAIT_FOR_SERVICE = 2;
    private static final int STATUS_CANCEL = 3;
    private static final int STATUS_COMPLETED = 4;
    private static final int STATUS_SERVICED = 5;
    private String orderId;
    private String patientXBKPName;
    private String patientName;// 患者姓名
    private String patientTelephone;//患者手机号
    private String cost;//订单价格，保留两位小数
    private String avatar;//患者头像
    private int type;//订单类型
    private String typeName;//咨询类型
    private int status;//订单状态
    private String statusText;//状态文字描述
    private String patientGuid;//病人的guid
    /**
     * Starts true for objects built with the no-argument constructor; the Parcel constructor
     * replaces it with the stored byte.
     */
    private boolean showDividerView = true;// 是否显示分隔条
    /**
     * These start as empty strings rather than null, so isShowCounselingAddress is false on a
     * fresh object; a Parcel read can still give null if null was written.
     */
    private String callTime = "";
    private String consultAddress = "";
    private String orderTime;// 成交时间
    private int unRead;

    /**
     * Reads the fields in the exact order writeToParcel writes them: orderId, patientName,
     * patientTelephone, cost, avatar, status, statusText, patientXBKPName, type, typeName,
     * patientGuid, the divider byte, callTime, consultAddress, orderTime, unRead. Moving or adding
     * a field on only one side shifts every later read onto the wrong value.
     */
    protected BasicOrderData(Parcel in) {
        orderId = in.readString();
        patientName = in.readString();
        patientTelephone = in.readString();
        cost = in.readString();
        avatar = in.readString();
        status = in.readInt();
        statusText = in.readString();
        patientXBKPName = in.readString();
        type = in.readInt();
        typeName = in.readString();
        patientGuid = in.readString();
        // Any nonzero byte means true; writeToParcel only ever writes 1 or 0.
        showDividerView = in.readByte() == 0 ? false : true;
        callTime = in.readString();
        consultAddress = in.readString();
        orderTime = in.readString();
        unRead = in.readInt();
    }

    public BasicOrderData() {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientTelephone() {
        return patientTelephone;
    }

    public void setPatientTelephone(String patientTelephone) {
        this.patientTelephone = patientTelephone;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getPatientXBKPName() {
        return patientXBKPName;
    }

    public void setPatientXBKPName(String patientXBKPName) {
        this.patientXBKPName = patientXBKPName;
    }

    public boolean isTelephoneCounseling() {
        return TYPE_TELEPHONE_COUNSELING == type;
    }

    public boolean isFaceToFaceDiagnosis() {
        return TYPE_FACE_TO_FACE_DIAGNOSIS == type;
    }

    public boolean isVideoInterrogation() {
        return TYPE_VIDEO_INTERROGATION == type;
    }

    public boolean isWaitForConfirmation() {
        return STATUS_WAIT_FOR_CONFIRMATION == status;
    }

    public boolean isWaitForService() {
        return STATUS_WAIT_FOR_SERVICE == status;
    }

    public boolean isCancelled() {
        return STATUS_CANCEL == status;
    }

    public boolean isCompleted() {
        return STATUS_COMPLETED == status;
    }

    public boolean isServiced() {
        return STATUS_SERVICED == status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPatientGuid() {
        return patientGuid;
    }

    public void setPatientGuid(String patientGuid) {
        this.patientGuid = patientGuid;
    }

    public boolean isShowDividerView() {
        return showDividerView;
    }

    public void setShowDividerView(boolean showDividerView) {
        this.showDividerView = showDividerView;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getConsultAddress() {
        return consultAddress;
    }

    public void setConsultAddress(String consultAddress) {
        this.consultAddress = consultAddress;
    }

    /**
     * The time shows for every status except waiting for confirmation, including the default 0 and
     * unknown codes; for example, status 1 gives false and status 3 gives true.
     */
    public boolean isShowCounselingTime() {
        return !isWaitForConfirmation();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both hide the address; any non-empty text,
     * even a single space, shows it.
     */
    public boolean isShowCounselingAddress() {
        return !TextUtils.isEmpty(getConsultAddress());
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    /**
     * 0 means the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the Parcel constructor field for field; the boolean goes out as byte 1 or 0
     * because it is read back with readByte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(patientName);
        dest.writeString(patientTelephone);
        dest.writeString(cost);
        dest.writeString(avatar);
        dest.writeInt(status);
        dest.writeString(statusText);
        dest.writeString(patientXBKPName);
        dest.writeInt(type);
        dest.writeString(typeName);
        dest.writeString(patientGuid);
        dest.writeByte(showDividerView ? (byte) 1 : (byte) 0);
        dest.writeString(callTime);
        dest.writeString(consultAddress);
        dest.writeString(orderTime);
        dest.writeInt(unRead);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild BasicOrderData objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<BasicOrderData> CREATOR = new Parcelable.Creator<BasicOrderData>() {
        @Override
        public BasicOrderData createFromParcel(Parcel source) {
            return new BasicOrderData(source);
        }

        @Override
        public BasicOrderData[] newArray(int size) {
            return new BasicOrderData[size];
        }
    };
}
