/*
 * Wraps one OrderDetailData in dealInfo. It is created empty up front, so getDealInfo returns an
 * object until setDealInfo replaces it.
 */
package com.health.doctor.bean;

public class OrderDetailModel {

    private OrderDetailData dealInfo = new OrderDetailData();

    public OrderDetailData getDealInfo() {
        return dealInfo;
    }

    public void setDealInfo(OrderDetailData dealInfo) {
        this.dealInfo = dealInfo;
    }




}
