package com.health.doctor.order.detail.mvp.complete;

/**
 * @desc 完成订单：MVP通信协议接口
 */
public class CompleteOrderContact {

    /**
     * The interface Complete order view.
     */
    public interface CompleteOrderView {
        /**
         * Show progress.
         */
        void showProgress();

        /**
         * Hide progress.
         */
        void hideProgress();

        /**
         * Show error response prompt.
         *
         * @param msg the msg
         */
        void showErrorResponsePrompt(String msg);

        /**
         * Print null or empty data log.
         *
         * @param dataName the data name
         */
        void printNullOrEmptyDataLog(String dataName);

        /**
         * 刷新订单状态.
         */
        void refreshOrderStatus();

        /**
         * Show no internet view.
         */
        void showNoInternetView();

        /**
         * Hide no internet view.
         */
        void hideNoInternetView();

        /**
         * Is network available boolean.
         *
         * @return the boolean
         */
        boolean isNetworkAvailable();
    }

    /**
     * The interface Complete order presenter.
     */
    public interface CompleteOrderPresenter {
        /**
         * Complete order.
         *
         * @param orderId      the order id
         * @param dealType     the deal type
         * @param currentStatus the current status
         */
        void completeOder(String orderId, String dealType, String currentStatus);
    }

    /**
     * The interface Complete order interactor.
     */
    public interface CompleteOrderInteractor {
        /**
         * Complete order.
         *
         * @param orderId  the order id
         * @param dealType the deal type
         * @param currentStatus the current status
         * @param listener the listener
         */
        void completeOder(String orderId, String dealType, String currentStatus, OnCompleteOrderFinishedListener listener);
    }

    /**
     * The interface On complete order finished listener.
     */
    public interface OnCompleteOrderFinishedListener {
        /**
         * On complete order success.
         *
         * @param data the data
         */
        void onCompleteOrderSuccess(String data);

        /**
         * On complete order failure.
         *
         * @param msg the msg
         */
        void onCompleteOrderFailure(String msg);
    }
}
