/*
 * Pairs the screen's callbacks with the presenter's two requests, loading an order's detail and
 * cancelling it; each request is answered by one success or one failure callback.
 */
package com.health.doctor.appointment114recorddetail;

public interface Contact {

    interface View {
        void onGetOrderDetailSuccess(AppointmentRecordDetailModel detailModel);
        void onGetOrderIdFailure(String error);
        void onCancelSuccess(AppointmentCancelResultModel model);
        void onCancelFailure(String tips);
    }

    interface Presenter {
        void getOrderIdDetail(String strOrderId);
        void getCancelResult(String strOrderId);
    }

}
