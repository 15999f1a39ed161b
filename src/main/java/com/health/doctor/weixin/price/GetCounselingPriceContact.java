/*
 * Groups the four interfaces of the price loading flow: the screen view, the presenter that drives
 * it, the interactor that fetches prices, and the callback through which the interactor reports
 * raw JSON or an error message. The view also exposes savePrice and the card builders, so the
 * presenter builds cards and triggers saving only through this interface.
 */
package com.health.doctor.weixin.price;

import com.health.doctor.bean.CounselingPriceInfo;

import java.util.List;

public class GetCounselingPriceContact {
    public interface GetCounselingPriceView {
        boolean isNetworkAvailable();

        void showProgress();

        void hideProgress();

        void hidePageNullOrErrorView();

        void showEmptyDataView();

        void showErrorResponseView();

        void showNoInternetView();

        void printNullOrEmptyDataLog(String field);

        void buildCounselingPriceCard(List<CounselingPriceInfo> dataInfoList);

        void buildSavePriceCard();

        void savePrice(String facePrice, String callPrice, String videoPrice);

        void showErrorResponsePrompt(String msg);
    }

    public interface GetCounselingPricePresenter {
        void getCounselingPrice();

        void handleSavePriceEvent(List<CounselingPriceInfo> list);
    }

    public interface GetCounselingPriceInteractor {
        void getCounselingPrice(OnGetCounselingPriceFinishedListener listener);
    }

    public interface OnGetCounselingPriceFinishedListener {
        void onGetCounselingPriceSuccess(String resultJson);

        void onGetCounselingPriceFailure(String msg);
    }
}
