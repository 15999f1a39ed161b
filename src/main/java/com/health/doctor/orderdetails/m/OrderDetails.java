/*
 * Holds one order details result: the patient id, status block, patient info, description text,
 * image list, disease history list, cost list and tips text. It travels by Java serialization or
 * by Parcel. writeToParcel and the Parcel constructor handle the eight fields in the same order.
 * Nested objects go through writeParcelable and readParcelable, and lists through writeTypedList
 * and createTypedArrayList, using each element type's CREATOR.
 */
package com.health.doctor.orderdetails.m;

import android.os.Parcel;
import android.os.Parcelable;

import com.health.doctor.bean.ImageUrl;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetails implements Serializable, Parcelable {
    private static final long serialVersionUID = -8370877676209631842L;
    private String patientXbId;
    private OrderStatusInfo orderStatusInfo;
    private PatientInfo patientInfo;
    private String diseaseDescription;
    private List<ImageUrl> imageList;
    private List<DiseaseHistory> diseaseHistory;
    private List<CostInfo> costInfo;
    private String tipsInfo;
    public static final Creator<OrderDetails> CREATOR = new Creator<OrderDetails>() {
        @Override
        public OrderDetails createFromParcel(Parcel in) {
            return new OrderDetails(in);
        }

        @Override
        public OrderDetails[] newArray(int size) {
            return new OrderDetails[size];
        }
    };

    public String getPatientXbId() {
        return patientXbId;
    }

    public void setPatientXbId(String patientXbId) {
        this.patientXbId = patientXbId;
    }

    public OrderStatusInfo getOrderStatusInfo() {
        return orderStatusInfo;
    }

    public void setOrderStatusInfo(OrderStatusInfo orderStatusInfo) {
        this.orderStatusInfo = orderStatusInfo;
    }

    public PatientInfo getPatientInfo() {
        return patientInfo;
    }

    public void setPatientInfo(PatientInfo patientInfo) {
        this.patientInfo = patientInfo;
    }

    public String getDiseaseDescription() {
        return diseaseDescription;
    }

    public void setDiseaseDescription(String diseaseDescription) {
        this.diseaseDescription = diseaseDescription;
    }

    public List<ImageUrl> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageUrl> imageList) {
        this.imageList = imageList;
    }

    public List<DiseaseHistory> getDiseaseHistory() {
        return diseaseHistory;
    }

    public void setDiseaseHistory(List<DiseaseHistory> diseaseHistory) {
        this.diseaseHistory = diseaseHistory;
    }

    public List<CostInfo> getCostInfo() {
        return costInfo;
    }

    public void setCostInfo(List<CostInfo> costInfo) {
        this.costInfo = costInfo;
    }

    public String getTipsInfo() {
        return tipsInfo;
    }

    public void setTipsInfo(String tipsInfo) {
        this.tipsInfo = tipsInfo;
    }

    public OrderDetails() {
    }

    protected OrderDetails(Parcel in) {
        patientXbId = in.readString();
        // readParcelable needs a class loader that can find the class name written by
        // writeParcelable. A null value written there comes back as null.
        orderStatusInfo = in.readParcelable(OrderStatusInfo.class.getClassLoader());
        patientInfo = in.readParcelable(PatientInfo.class.getClassLoader());
        diseaseDescription = in.readString();
        // createTypedArrayList rebuilds each element with the given CREATOR. A list written as
        // null comes back null, and an empty list comes back as an empty ArrayList.
        imageList = in.createTypedArrayList(ImageUrl.CREATOR);
        diseaseHistory = in.createTypedArrayList(DiseaseHistory.CREATOR);
        costInfo = in.createTypedArrayList(CostInfo.CREATOR);
        tipsInfo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(patientXbId);
        // The flags are passed on so nested objects see the same write context as this one.
        dest.writeParcelable(orderStatusInfo, flags);
        dest.writeParcelable(patientInfo, flags);
        dest.writeString(diseaseDescription);
        // writeTypedList writes the count and then each element in list order, so the read side
        // restores the same order.
        dest.writeTypedList(imageList);
        dest.writeTypedList(diseaseHistory);
        dest.writeTypedList(costInfo);
        dest.writeString(tipsInfo);
    }
}
