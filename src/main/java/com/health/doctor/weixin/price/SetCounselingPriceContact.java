/*
 * Groups the interfaces for saving counseling prices. The presenter takes three fees, the
 * interactor sends them and reports back through the finished listener, and the view supplies the
 * network check, progress, error and finish hooks the presenter drives.
 */
package com.health.doctor.weixin.price;

public class SetCounselingPriceContact {

    /**
     * API calls to setCounselingPrice
     **/
    public interface SetCounselingPriceInteractor {
        /**
         * The fees travel as strings, and the listener gets the raw response JSON on success or a
         * message on failure.
         */
        void setCounselingPrice(String visitingFee, String telephoneFee, String videoFee, OnSetCounselingPriceFinishedListener listener);
    }

    /**
     * Notified once setCounselingPrice is done
     **/
    public interface OnSetCounselingPriceFinishedListener {
        void onSetCounselingPriceSuccess(String json);

        void onSetCounselingPriceFailure(String message);
    }


    public interface SetCounselingPricePresenter {
        void setCounselingPrice(String visitingFee, String telephoneFee, String videoFee);
    }

    /**
     * Views or activity required to perform setCounselingPrice
     **/
    public interface SetCounselingPriceView {
        void showProgress();

        void hideProgress();

        void showErrorResponsePrompt(String errMsg);

        void hidePageNullOrErrorView();

        void showNoInternetView();
        /**
         * The presenter calls this after a successful save to close the screen.
         */
        void finishActivity();

        boolean isNetworkAvailable();

        void printNullOrEmptyDataLog(String descritption);
    }
}
