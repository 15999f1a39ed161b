package com.health.doctor.bean;

/**
 * The deal part of an order detail response (OrderDetailModel.dealInfo). It has the same shape as
 * OrderDetailInfo, the order detail the order screens read, so it is that class under the name the
 * model uses.
 */
public class OrderDetailData extends OrderDetailInfo {
    private static final long serialVersionUID = -4417043164417302856L;
}
