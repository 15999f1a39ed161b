/*
 * Declares the view, presenter, interactor and listener roles for a paged list of video
 * consultations. The presenter asks the interactor for a page, the interactor reports the raw
 * response string or an error message back through the listener, and the presenter then drives the
 * view's progress, empty, error and list states.
 */
package com.health.doctor.videodiagnosis;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.health.doctor.videodiagnosis.m.VideoDiagnosis;

import java.util.List;

public interface VideoDiagnosisContract {

    interface VideoDiagnosisView {

        void showProgress();

        void hideProgress();

        void showNoInternetView();

        void showErrorResponseView();

        void showErrorResponsePrompt(String errorMessage);

        void showEmptyDataView();

        void addVideoDiagnosis(final List<VideoDiagnosis> videoDiagnosesList);

        void showListView();

        boolean isFinishing();

        void onRefreshComplete();

        void updatePullToRefreshViewMode(PullToRefreshBase.Mode mode);

        boolean isNetworkAvailable();
    }

    interface VideoDiagnosisPresenter {
        void loadFirstPage(boolean refreshing, int type);

        void loadNextPage(boolean refreshing, int type);
    }

    interface VideoDiagnosisInteractor {

        /**
         * Values for the type argument of getVideoDiagnosisList, which the interactor forwards to
         * the request unchanged.
         */
        int TYPE_PENDING_SERVICE = 1;

        int TYPE_FINISHED = 2;

        void getVideoDiagnosisList(int page, int count, int type, OnVideoDiagnosisListener listener);
    }

    interface OnVideoDiagnosisListener {
        void onVideoDiagnosisSuccess(String response);

        void onVideoDiagnosisFailure(String errorMessage);
    }

}
