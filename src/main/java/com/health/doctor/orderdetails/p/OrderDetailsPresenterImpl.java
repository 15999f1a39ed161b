/*
 * Drives the order details screen: it checks the network, shows progress, and asks the interactor
 * to fetch, complete or check a video-diagnosis order, then turns the reply into view calls. The
 * presenter is itself the listener for both reply kinds, so every answer comes back into one of
 * its success or failure methods. Success handlers read the JSON object under "data" and map it
 * onto a model. A detail reply clears the screen and rebuilds its cards, while a status reply is
 * passed to the view whole.
 */
package com.health.doctor.orderdetails.p;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.orderdetails.OrderDetailsContact;
import com.health.doctor.orderdetails.m.CheckOrderStatus;
import com.health.doctor.orderdetails.m.OrderDetails;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.util.Logger;

public class OrderDetailsPresenterImpl implements OrderDetailsContact.OrderDetailsPresenter,
        OrderDetailsContact.OnOrderDetailsListener, OrderDetailsContact.OnVideoOrderStatusListener {
    private static final String TAG = OrderDetailsPresenterImpl.class.getSimpleName();
    private OrderDetailsContact.OrderDetailsView mView;

    private OrderDetailsContact.OrderDetailsInteractor mInteractor;

    public OrderDetailsPresenterImpl(OrderDetailsContact.OrderDetailsView view, Context cxt) {
        mView = view;
        mInteractor = new OrderDetailsInteractorImpl(cxt);
    }

    @Override
    public void getVideoDiagnosisDetail(String orderId) {
        // Without a network the request is never sent and only the no-internet view is shown. With
        // a network, any earlier empty or error view is hidden before the spinner appears.
        if (mView.isNetworkAvailable()) {
            mView.hidePageNullOrErrorView();
            mView.showProgress();
            mInteractor.getVideoDiagnosisDetail(orderId, this);
        } else {
            mView.showNoInternetView();
        }

    }

    @Override
    public void completeVideoDiagnosisDetail(String orderId) {
        if (mView.isNetworkAvailable()) {
            mView.hidePageNullOrErrorView();
            mView.showProgress();
            mInteractor.completeVideoDiagnosisDetail(orderId, this);
        } else {
            mView.showNoInternetView();
        }

    }

    @Override
    public void checkVideoServiceStatus(String orderId) {
        // Unlike the two calls above, this one skips the network check and the error view reset,
        // so it always sends the request.
        mView.showProgress();
        mInteractor.checkVideoServiceStatus(orderId, this);
    }

    @Override
    public void onOrderDetailsSuccess(String response) {
        try {
            // Progress is hidden first so it goes away even when parsing fails and the catch runs.
            mView.hideProgress();
            JSONObject object = JSONObject.parseObject(response);
            // If "data" is missing, jsonObject is null and toJSONString throws. The catch logs it
            // and shows the error view.
            JSONObject jsonObject = object.getJSONObject("data");
            OrderDetails model = JSonUtils.parseObjectWithoutException(jsonObject.toJSONString(), OrderDetails.class);
            if (model == null) {

                mView.showErrorResponseView();

            } else {
                // cleanAllUI runs before any card is built, and a repeated fetch relies on this to
                // start from an empty screen.
                mView.cleanAllUI();
                mView.updatePatientXbId(model.getPatientXbId());
                // Each card is built only when its section has content. For example, a reply with
                // an empty image list and no tips shows neither the picture card nor the tips
                // card, while the other cards still appear.
                if (model.getOrderStatusInfo() != null)
                    mView.buildOrderDatailStatusCard(model.getOrderStatusInfo());
                if (model.getPatientInfo() != null)
                    mView.buildPatientCard(model.getPatientInfo());

                if (!TextUtils.isEmpty(model.getDiseaseDescription()))
                    mView.buildConditionDescriptionCard(model.getDiseaseDescription());

                if (model.getImageList() != null && !model.getImageList().isEmpty()) {
                    // The image list is handed to the view as well as to its card.
                    mView.setImageList(model.getImageList());
                    mView.buildConditionPictureCard(model.getImageList());
                }

                if (model.getDiseaseHistory() != null && !model.getDiseaseHistory().isEmpty())
                    mView.buildDiseaseHistoryCard(model.getDiseaseHistory());

                if (model.getCostInfo() != null && !model.getCostInfo().isEmpty())
                    mView.buildPaymentAmountCard(model.getCostInfo());

                if (!TextUtils.isEmpty(model.getTipsInfo()))
                    mView.buildTipsInfoCard(model.getTipsInfo());


            }

        } catch (Exception e) {
            Logger.e(TAG, "exception:" + e.getMessage());
            mView.showErrorResponseView();
        }

    }


    @Override
    public void onOrderDetailsFailure(String message) {
        // The two failure handlers do the same three steps, and the prompt carries the message
        // from the failed request.
        mView.showErrorResponseView();
        mView.showErrorResponsePrompt(message);
        mView.hideProgress();
    }

    @Override
    public void onVideoOrderStatusSuccess(String response) {
        try {
            mView.hideProgress();
            JSONObject object = JSONObject.parseObject(response);
            // A missing "data" throws here too, but in this handler the catch only logs.
            JSONObject jsonObject = object.getJSONObject("data");
            CheckOrderStatus checkOrderStatus = JSonUtils.parseObjectWithoutException(jsonObject.toJSONString(), CheckOrderStatus.class);
            if (checkOrderStatus == null) {
                // A null model, meaning data that did not map onto CheckOrderStatus, is only
                // logged, and nothing reaches the view.
                Logger.d(TAG, "status is null");
            } else {
                mView.CheckOrderStatus(checkOrderStatus);
            }
        } catch (Exception e) {
            // Errors here are only logged; unlike a failed request, the view gets no error view or
            // prompt.
            Logger.e(TAG, "exception:" + e.getMessage());
        }
    }

    @Override
    public void onVideoOrderStatusFailure(String message) {
        mView.showErrorResponseView();
        mView.showErrorResponsePrompt(message);
        mView.hideProgress();
    }
}
