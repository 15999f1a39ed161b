/*
 * Groups the interfaces for the video order details screen. A presenter takes an order id and
 * passes it to an interactor together with a listener. The interactor reports back through that
 * listener with raw string data or an error message. The view receives progress, network, empty
 * and error states, plus one build call per card section. Status checks use their own listener
 * type, separate from detail loading and completion.
 */
package com.health.doctor.orderdetails;

import com.health.doctor.bean.ImageUrl;
import com.health.doctor.orderdetails.m.CheckOrderStatus;
import com.health.doctor.orderdetails.m.CostInfo;
import com.health.doctor.orderdetails.m.DiseaseHistory;
import com.health.doctor.orderdetails.m.OrderStatusInfo;
import com.health.doctor.orderdetails.m.PatientInfo;

import java.util.List;

/**
 * 功能: 视频订单详情的契约类, 包含View、Presenter、中间层和回调接口
 */
public interface OrderDetailsContact {

    /**
     * 视图接口,把处理UI的方法放在这里.比如扫尾工作(开启，关闭进度条),数据展示(展示订单详情数据)...
     */
    interface OrderDetailsView {

        void showProgress();

        void hideProgress();

        void showNoInternetView();

        boolean isNetworkAvailable();

        void showEmptyDataView();

        /**
         * Receives the already parsed status-check result, unlike the listener callbacks, which
         * carry raw strings.
         */
        void CheckOrderStatus(CheckOrderStatus data);

        void updatePatientXbId(String data);

        void buildOrderDatailStatusCard(OrderStatusInfo statusInfo);

        void buildPatientCard(PatientInfo patientInfo);

        void buildConditionDescriptionCard(String diseaseDescrption);

        void buildConditionPictureCard(List<ImageUrl> imageUrls);

        void buildDiseaseHistoryCard(List<DiseaseHistory> diseaseHistories);

        void buildPaymentAmountCard(List<CostInfo> costInfos);

        void buildTipsInfoCard(String tipsInfos);

        void hidePageNullOrErrorView();

        void showErrorResponseView();

        void showErrorResponsePrompt(String errorData);

        /**
         * Clears the built cards, for example before the page is rebuilt with new data.
         */
        void cleanAllUI();

        void setImageList(List<ImageUrl> imageList);
    }


    /**
     * Presenter接口
     */
    interface OrderDetailsPresenter {

        void getVideoDiagnosisDetail(String orderId);

        void checkVideoServiceStatus(String orderId);

        void completeVideoDiagnosisDetail(String orderId);
    }

    /**
     * 中间层接口
     */
    interface OrderDetailsInteractor {

        /**
         * Results come back only through the given listener; nothing is returned directly.
         */
        void getVideoDiagnosisDetail(String orderId, OnOrderDetailsListener onOrderDetailsListener);

        void checkVideoServiceStatus(String orderId, OnVideoOrderStatusListener onOrderStatusListener);

        /**
         * Completion reuses the details listener, so its success and failure arrive through the
         * same two callbacks as a detail load.
         */
        void completeVideoDiagnosisDetail(String orderId, OnOrderDetailsListener onOrderDetailsListener);
    }


    /**
     * 监听接口,也就是回调
     */
    interface OnOrderDetailsListener {

        /**
         * The payload is a raw string, and parsing it is left to the listener.
         */
        void onOrderDetailsSuccess(String data);

        void onOrderDetailsFailure(String errorMsg);
    }


    interface OnVideoOrderStatusListener {

        void onVideoOrderStatusSuccess(String data);

        void onVideoOrderStatusFailure(String errorMsg);
    }


}
