/*
 * Defines the roles for a paged, pull-to-refresh scheduling list and a doctor calendar. The view
 * asks the presenter to load, the presenter asks the interactor, and the interactor sends the raw
 * response text back through the two listener interfaces. The presenter then turns that text into
 * calls on the view.
 */
package com.health.doctor.schedulinginfo;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.health.doctor.schedulinginfo.m.Scheduling;
import com.health.doctor.schedulinginfo.m.SchedulingInfo;
import com.health.doctor.schedulinginfo.m.SchedulingInfoModel;

import java.util.List;

public interface VideoSchedulingInfoContract {

    /**
     * The presenter checks isFinishing before every update, so the other methods are only called
     * while the view is still active.
     */
    interface VideoSchedulingInfoView {
        boolean isNetworkAvailable();

        void showNoInternetView();

        boolean isFinishing();

        void showProgress();

        void hideProgress();

        void showErrorResponseView();

        void showErrorResponsePrompt(String msg);

        void showTaostMessage(String msg);

        void showEmptyDataView(String imageUrl, String text);

        /**
         * Receives the model parsed from the latest page, while addVideoSchedulingInfo receives
         * the list gathered from all pages so far.
         */
        void showListView(SchedulingInfoModel tipsInfo);

        void onRefreshComplete();

        void addVideoSchedulingInfo(List<SchedulingInfo> schedulingInfoList);

        /**
         * The presenter passes PULL_FROM_START after a short page and BOTH after a full page.
         */
        void updatePullToRefreshViewMode(PullToRefreshBase.Mode mode);

        void updateDoctorCalendarInfo(Scheduling mScheduling);

        void updateRightImage(String url);
    }

    interface VideoSchedulingInfoPresenter {
        void loadFirstPage(boolean showProgress);

        void loadNextPage(boolean showProgress);

        void getDoctorCalendarInfo(boolean showProgress);
    }

    interface VideoSchedulingInfoInteractor {
        /**
         * The presenter passes a 1-based page number and a page size of 20.
         */
        void getSchedulingInfo(int current_page, int page_num, VideoSchedulingInfoListener request);

        void getDoctorCalendarInfo(DoctorCalendarInfoListener request);
    }

    /**
     * Success carries the unparsed response text, and failure carries only a message string.
     */
    interface VideoSchedulingInfoListener {
        void onVideoSchedulingInfoSuccess(String result);

        void onVideoSchedulingInfoFailure(String error);
    }

    interface DoctorCalendarInfoListener {
        void onDoctorCalendarInfoSuccess(String result);

        void onDoctorCalendarInfoFailure(String error);
    }

}
