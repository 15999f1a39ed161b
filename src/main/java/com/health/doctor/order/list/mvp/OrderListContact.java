/*
 * Declares the contract for one order-list screen: the view calls presenter methods, the presenter
 * asks the interactor for a page of orders, and the interactor reports the raw response back
 * through the finished listener, which the presenter itself implements. The presenter then drives
 * the view by building one card per order or a closed-service card, switching between empty, error
 * and no-network views, and setting the pull-to-refresh mode.
 */
package com.health.doctor.order.list.mvp;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.health.doctor.bean.BasicOrderData;
import com.health.doctor.bean.OrderListModel;

public class OrderListContact {
    public interface OrderListInteractor {
        /**
         * pageNo and pageSize come from the presenter, which starts at page 1 and asks for 20
         * orders per page.
         */
        void getOrderList(String userId, int type, int pageNo, int pageSize, OnGetOrderListFinishedListener listener);
    }

    public interface OnGetOrderListFinishedListener {
        /**
         * Receives the unparsed response body; parsing is left to the implementor.
         */
        void onGetOrderListSuccess(String raw);

        void onGetOrderListFailure(String errorMessage);
    }

    public interface OrderListPresenter {
        void setPageIndex(final int pageIndex);

        void loadMoreData();

        void getOrderList(final int orderType, boolean showProgress);

        void handleContactPatientEventByPosition(BasicOrderData basicOrderData);

        void handleCardClickEventByPosition(BasicOrderData basicOrderData);
    }

    public interface OrderListView {
        void clearAllUI();

        void showErrorResponsePrompt(String errorMessage);

        void showEmptyDataView();

        void showErrorResponseView();

        void showNoInternetView();

        void hidePageNullOrErrorView();

        boolean isNetworkAvailable();

        void showProgress();

        void hideProgress();

        void updatePullToRefreshViewMode(PullToRefreshBase.Mode mode);

        void scrollToPosition(int position);

        void printUnknownStatusError(int status);

        void printUnknownTypeError(int type);

        void buildCompletedCard(BasicOrderData basicOrderData);

        void buildCancelledCard(BasicOrderData basicOrderData);

        void buildWaitForConfirmFinishCard(BasicOrderData basicOrderData);

        void buildWaitForServiceCard(BasicOrderData basicOrderData);

        void buildWaitForConfirmationCard(BasicOrderData basicOrderData);

        void gotoOrderDetailActivity(String orderGuid, String status);

        void gotoSingleChatActivity(String xbId, String name);

        void setTitle(String title);

        void setServiceStatus(int status);

        void printNullOrEmptyDataLog(String fieldName);

        void setHttpException(String errorMessage);

        /**
         * Used instead of the per-order build methods when the response says the service is
         * closed.
         */
        void buildCloseServiceCard(OrderListModel orderListModel);
    }
}
