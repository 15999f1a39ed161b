/*
 * Presents news status updates. updateNewsStatus asks the interactor to do the update, adds the
 * current hospital GUID, and registers itself as the callback. Results reach the view only while
 * it reports itself active; otherwise they are logged and dropped.
 */
package com.health.doctor.news.status;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.evtario.mvp.articlelist.view.NewsStatusView;
import com.evtario.mvp.articlelist.view.OnNewsStatusUpdatedListener;
import com.seldafen.util.Logger;

public class NewsStatusPresenterImpl implements NewStatusPresenter, OnNewsStatusUpdatedListener {

    private final String TAG = getClass().getSimpleName();
    private final NewsStatusView mNewsStatusView;
    private final NewsStatusInteractor mNewsStatusInteractor;

    public NewsStatusPresenterImpl(NewsStatusView newsStatusView, Context context) {
        this.mNewsStatusView = newsStatusView;
        this.mNewsStatusInteractor = new NewsStatusInteractorImpl(context);
    }

    @Override
    public void onSuccess(String json) {
        // The reply can arrive after the view is gone, so isActive is checked before touching it.
        if (mNewsStatusView.isActive()) {
            mNewsStatusView.updateNewsStatusFinished(json);
        } else {
            Logger.d(TAG, "onSuccess: View was detached!");
        }
    }

    @Override
    public void onFailure(String msg) {
        if (mNewsStatusView.isActive()) {
            mNewsStatusView.setHttpException(msg);
        } else {
            Logger.d(TAG, "onFailure: View was detached!");
        }
    }

    @Override
    public void updateNewsStatus(long id, String type) {
        // The hospital GUID is read from preferences on each call, not cached.
        mNewsStatusInteractor.updateNewsStatus(id, type, AppSharedPreferencesHelper.getCurrentHospitalGuid(), this);
    }

}
