/*
 * Groups the interfaces for loading personal labels: the presenter checks the view, asks the
 * interactor to fetch, gets the raw response back through OnGetPersonalLabelFinishedListener, and
 * drives the view's progress, status pages and cards from it.
 */
package com.health.doctor.weixin.label;

import com.health.doctor.bean.PersonalLabelInfo;

import java.util.List;

public class GetPersonalLabelContact {

    public interface GetPersonalLabelView {

        boolean isNetworkAvailable();

        void showNoInternetView();

        void showErrorResponseView();

        void showErrorResponsePrompt(String errorMsg);

        void showProgress();

        void showEmptyDataView();

        void hidePageNullOrErrorView();

        void hideProgress();

        void buildPersonalLabelCard(List<PersonalLabelInfo> list);

        void buildSaveLabelCard();

        /**
         * The presenter passes the labels of the entries with ids "1" and "2" here, in that order,
         * taken from the edited list.
         */
        void saveLabel(String label, String explain);

        void printNullOrEmptyDataLog(String vairableName);
    }

    public interface GetPersonalLabelInteractor {
        void getPersonalLabel(OnGetPersonalLabelFinishedListener listener);
    }

    public interface OnGetPersonalLabelFinishedListener {
        void onGetPersonalLabelSuccess(String message);
        void onGetPersonalLabelFailure(String errorMsg);
    }

    public interface GetPersonalLabelPresenter {

        void getPersonalLabel();

        void handleSaveLabelEvent(List<PersonalLabelInfo> list);
    }

}
