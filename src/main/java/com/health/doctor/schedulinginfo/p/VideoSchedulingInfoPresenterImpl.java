/*
 * Drives a paged scheduling list and a separate doctor calendar request, acting as the presenter
 * and as the listener for both interactor callbacks. mPage holds the 1-based page being asked for.
 * loadFirstPage resets it and loadNextPage advances it. It steps back when the network is down or
 * the request fails. Each page that arrives is added to mSchedulingInfoList, which is cleared for
 * page 1, and the whole list goes to the view. Every callback first checks isFinishing and only
 * logs if the view is closing.
 */
package com.health.doctor.schedulinginfo.p;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.health.doctor.schedulinginfo.VideoSchedulingInfoContract;
import com.health.doctor.schedulinginfo.m.Scheduling;
import com.health.doctor.schedulinginfo.m.SchedulingInfo;
import com.health.doctor.schedulinginfo.m.SchedulingInfoModel;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class VideoSchedulingInfoPresenterImpl implements VideoSchedulingInfoContract.VideoSchedulingInfoPresenter,
        VideoSchedulingInfoContract.VideoSchedulingInfoListener,
        VideoSchedulingInfoContract.DoctorCalendarInfoListener{

    private static final String TAG = VideoSchedulingInfoPresenterImpl.class.getSimpleName();
    private final VideoSchedulingInfoContract.VideoSchedulingInfoInteractor mInteractor;
    private VideoSchedulingInfoContract.VideoSchedulingInfoView mView;
    /**
     * Sent as the page size and compared with each page's length to decide whether more pages may
     * follow.
     */
    private final int mPage_num = 20;
    private int mPage = 1;
    /**
     * Collects entries across pages, and the view receives this same list object after each
     * success.
     */
    private final List<SchedulingInfo> mSchedulingInfoList;

    public VideoSchedulingInfoPresenterImpl(VideoSchedulingInfoContract.VideoSchedulingInfoView view, Context context) {
        mView = view;
        mInteractor = new VideoSchedulingInfoInteractorImpl(context);
        mSchedulingInfoList = new ArrayList<>();
    }

    @Override
    public void loadFirstPage(boolean showProgress) {
        // Resetting to 1 makes the success handler clear the earlier entries before it adds the
        // new ones.
        mPage = 1;
        loadVideoSchedulingInfo(showProgress);
    }

    @Override
    public void loadNextPage(boolean showProgress) {
        // mPage moves forward here and steps back if the request fails or never starts.
        mPage++;
        loadVideoSchedulingInfo(showProgress);
    }

    @Override
    public void getDoctorCalendarInfo(boolean showProgress) {
        if (showProgress) {
            mView.showProgress();
        }
        // Unlike the list load, the calendar request does not check the network first.
        mInteractor.getDoctorCalendarInfo(this);
    }

    @Override
    public void onVideoSchedulingInfoSuccess(String result) {
        if (mView.isFinishing()) {
            Logger.d(TAG, "View is finishing!");
        } else {
            mView.hideProgress();
            mView.onRefreshComplete();
            try {
                JSONObject returnInfo = JSONObject.parseObject(result);
                // Only the "data" object is used. Its JSON text is serialized again and parsed
                // into the model.
                JSONObject jsonObject = returnInfo.getJSONObject("data");
                SchedulingInfoModel vdeos = JSonUtils.parseObjectWithoutException(jsonObject.toJSONString(), SchedulingInfoModel.class);
                if (vdeos == null) {
                    mView.showErrorResponseView();
                } else {
                    mView.updateRightImage(vdeos.getCalendarIconUrl());

                    // Page 1 replaces the old entries, and later pages are added after them.
                    if (mPage == 1) {
                        mSchedulingInfoList.clear();
                    }
                    List<SchedulingInfo> vlist = vdeos.getSchedulingInfoList();
                    mSchedulingInfoList.addAll(vlist);
                    if (mSchedulingInfoList.isEmpty()) {
                        mView.showEmptyDataView(vdeos.getNullPageInfo().getImageUrl(), vdeos.getNullPageInfo().getDescription());
                    } else {
                        // For example, a page with 12 entries (fewer than 20) means no further
                        // page, so only pull-down refresh stays on. A page with 20 entries keeps
                        // pull-up enabled.
                        if (vlist.size() < mPage_num) {
                            mView.updatePullToRefreshViewMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mView.updatePullToRefreshViewMode(PullToRefreshBase.Mode.BOTH);
                        }
                        // Passes the list built from all pages, not just the page that just
                        // arrived.
                        mView.addVideoSchedulingInfo(mSchedulingInfoList);
                        mView.showListView(vdeos);
                    }
                }
            } catch (Exception e) {
                // Parse errors are logged and the error view is shown.
                Logger.e(TAG, "exception:" + e.getMessage());
                mView.showErrorResponseView();
            }
        }
    }

    @Override
    public void onVideoSchedulingInfoFailure(String error) {
        if (mView.isFinishing()) {
            Logger.d(TAG, "View is finishing!");
        } else {
            // mPage steps back, so a pull-up after a failure asks for the same page again.
            if (mPage > 1) {
                mPage--;
            }
            // Shows the error view and the message, then stops the progress and refresh
            // indicators.
            mView.showErrorResponseView();
            mView.showErrorResponsePrompt(error);
            mView.hideProgress();
            mView.onRefreshComplete();
        }
    }

    /**
     * When offline, no request is sent and the failure path runs right away.
     */
    private void loadVideoSchedulingInfo(boolean showProgress) {
        //检查当前是否处于网络连接状态
        if (mView.isNetworkAvailable()) {
            //显示progress bar
            if (showProgress) {
                mView.showProgress();
            }
            //加载排班信息列表
            mInteractor.getSchedulingInfo(mPage, mPage_num, this);
        } else {
            //显示无网络连接
            if (mPage > 1) {
                // For example, loadNextPage moves the page from 2 to 3 while offline, and this
                // returns it to 2. Page 1 never drops below 1.
                mPage--;
            }
            mView.showNoInternetView();
            //隐藏pull to refresh view
            mView.onRefreshComplete();
        }
    }

    @Override
    public void onDoctorCalendarInfoSuccess(String result) {
        if (mView.isFinishing()) {
            Logger.d(TAG, "View is finishing!");
        } else {
            mView.hideProgress();
            try {
                JSONObject returnInfo = JSONObject.parseObject(result);
                JSONObject jsonObject = returnInfo.getJSONObject("data");
                Scheduling mScheduling = JSonUtils.parseObjectWithoutException(jsonObject.toJSONString(), Scheduling.class);
                // A null parse result is ignored, so the view keeps its earlier calendar.
                if (mScheduling != null) {
                    mView.updateDoctorCalendarInfo(mScheduling);
                }
            } catch (Exception e) {
                // Calendar parse errors are only logged and show no error view, unlike the list.
                Logger.e(TAG, "exception:" + e.getMessage());
            }
        }
    }

    @Override
    public void onDoctorCalendarInfoFailure(String error) {
        if (mView.isFinishing()) {
            Logger.d(TAG, "View is finishing!");
        } else {
            mView.hideProgress();
            // A calendar failure shows only a toast and leaves the list views untouched.
            mView.showTaostMessage(error);
        }
    }

}
