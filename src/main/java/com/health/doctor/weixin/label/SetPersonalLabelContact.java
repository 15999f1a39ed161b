/*
 * Groups the interfaces for saving two labels: the presenter sends them through the interactor,
 * hears back through OnSetPersonalLabelFinishedListener and updates the view.
 */
package com.health.doctor.weixin.label;

public class SetPersonalLabelContact {

    /**
     * Apart from finishActivity, each method here has the same signature as one in
     * GetPersonalLabelView, so one activity implements both.
     */
    public interface SetPersonalLabelView {

        boolean isNetworkAvailable();

        void showNoInternetView();

        void showErrorResponsePrompt(String errorMsg);

        void showProgress();

        void hidePageNullOrErrorView();

        void hideProgress();

        void finishActivity();

        void printNullOrEmptyDataLog(String vairableName);

    }

    public interface SetPersonalLabelInteractor {
        void setPersonalLabel(String label1, String label2, OnSetPersonalLabelFinishedListener listener);
    }

    public interface OnSetPersonalLabelFinishedListener {
        void onSetPersonalLabelSuccess(String message);
        void onSetPersonalLabelFailure(String errorMsg);
    }

    public interface SetPersonalLabelPresenter {

        void setPersonalLabel(String label1, String label2);

    }

}
