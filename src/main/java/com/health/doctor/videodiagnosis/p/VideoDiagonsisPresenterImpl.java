/*
 * Drives a paged consultation list. loadFirstPage resets the page to 1 and loadNextPage advances
 * it; both then check the network, optionally show progress and ask the interactor for mPage_num
 * rows of the given type, with the presenter itself as listener. A success parses the response's
 * data object into a model, posts a VideoDiagnosisEvent from isOpen, and appends rows to
 * mVideoDiagnosisList, clearing it first on page 1, before handing the whole list to the view. A
 * failure or missing network steps the page back, so the next loadNextPage asks for the same page
 * again.
 */
package com.health.doctor.videodiagnosis.p;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.health.doctor.videodiagnosis.VideoDiagnosisContract;
import com.health.doctor.videodiagnosis.VideoDiagnosisEvent;
import com.health.doctor.videodiagnosis.m.VideoDiagnosis;
import com.health.doctor.videodiagnosis.m.VideoDiagnosisModel;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.util.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VideoDiagonsisPresenterImpl implements
        VideoDiagnosisContract.VideoDiagnosisPresenter, VideoDiagnosisContract.OnVideoDiagnosisListener {

    private static final String TAG = VideoDiagonsisPresenterImpl.class.getSimpleName();

    /**
     * Page of the request in flight or last completed, starting at 1; it is incremented before
     * loading and decremented when a later page fails.
     */
    private int mPage = 1;

    private final int mPage_num = 20;

    private VideoDiagnosisContract.VideoDiagnosisView mView;

    private VideoDiagnosisContract.VideoDiagnosisInteractor mInteractor;

    /**
     * Accumulates rows across pages; the whole list, not just the newest page, is passed to
     * addVideoDiagnosis each time.
     */
    private List<VideoDiagnosis> mVideoDiagnosisList;

    public VideoDiagonsisPresenterImpl(VideoDiagnosisContract.VideoDiagnosisView view, Context context) {
        this.mView = view;
        this.mInteractor = new VideoDiagnosisInteractorImpl(context);
        this.mVideoDiagnosisList = new ArrayList<>();
    }

    @Override
    public void onVideoDiagnosisSuccess(String response) {
        // Skips every view update once the view is finishing; the page number stays where the
        // request left it.
        if (mView.isFinishing()) {
            Logger.d(TAG, "View is finishing!");
            return;
        }
        mView.hideProgress();
        mView.onRefreshComplete();
        try {
            mView.hideProgress();
            JSONObject topObject = JSONObject.parseObject(response);
            JSONObject dataObject = topObject.getJSONObject("data");
            final VideoDiagnosisModel model = JSonUtils
                    .parseObjectWithoutException(dataObject.toJSONString(), VideoDiagnosisModel.class);
            if (model == null) {
                mView.showErrorResponseView();
                return;
            }
            // isOpen is read as a switch: 0 posts false, and any other value, such as 1 or 2,
            // posts true.
            boolean switchOfVideo = model.getIsOpen() != 0 ? true : false;
            EventBus.getDefault().post(new VideoDiagnosisEvent(switchOfVideo));

            if (mPage == 1) {
                mVideoDiagnosisList.clear();
            }

            final List<VideoDiagnosis> vdList = model.getConsultationList();
            mVideoDiagnosisList.addAll(vdList);
            if (mVideoDiagnosisList.isEmpty()) {
                mView.showEmptyDataView();
            } else {
                // A page shorter than the page size is the last one. For example, 12 items allow
                // only pull-from-start, while 20 also enable pulling for more.
                if (vdList.size() < mPage_num) {
                    mView.updatePullToRefreshViewMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mView.updatePullToRefreshViewMode(PullToRefreshBase.Mode.BOTH);
                }
                mView.addVideoDiagnosis(mVideoDiagnosisList);
                mView.showListView();
            }
        } catch (Exception e) {
            // Parse errors are logged, and the error view is shown.
            Logger.e(TAG, "exception:" + e.getMessage());
            mView.showErrorResponseView();
        }
    }

    @Override
    public void onVideoDiagnosisFailure(String errorMessage) {
        // Undoes the increment from loadNextPage so a retry requests the same page; this runs
        // before the finishing check, and page 1 never drops below 1.
        if (mPage > 1) {
            mPage--;
        }
        if (mView.isFinishing()) {
            Logger.d(TAG, "View is finishing!");
            return;
        }
        mView.showErrorResponseView();
        mView.showErrorResponsePrompt(errorMessage);
        mView.hideProgress();
        mView.onRefreshComplete();
    }

    @Override
    public void loadFirstPage(boolean refreshing, int type) {
        mPage = 1;
        loadVideoDiagonsis(refreshing, type);
    }

    @Override
    public void loadNextPage(boolean refreshing, int type) {
        mPage++;
        loadVideoDiagonsis(refreshing, type);
    }

    private void loadVideoDiagonsis(boolean showProgress, int type) {
        if (!mView.isNetworkAvailable()) {
            mView.showNoInternetView();
            mView.onRefreshComplete();
            // Same rollback as on failure: with mPage at 3 after loadNextPage, a missing network
            // returns it to 2.
            if (mPage > 1) {
                mPage--;
            }
            return;
        }
        if (showProgress) {
            mView.showProgress();
        }
        mInteractor.getVideoDiagnosisList(mPage, mPage_num, type, this);
    }

}
