/*
 * Loads a page of news for the current hospital. getNewsArray shows progress, then calls the
 * interactor with itself as listener. Replies hide progress and pass the JSON or error text to the
 * view, but only while the view reports itself active; late replies are logged instead.
 */
package com.health.doctor.newsarray;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.evtario.mvp.articlelist.view.NewsArrayView;
import com.evtario.mvp.articlelist.view.OnGetNewsFinishedListener;
import com.seldafen.util.Logger;

public class NewsArrayPresenterImpl implements NewsArrayPresenter, OnGetNewsFinishedListener {

    private final String TAG = getClass().getSimpleName();
    private final NewsArrayView newsArrayView;
    private final NewsArrayInteractor newsArrayInteractor;

    public NewsArrayPresenterImpl(NewsArrayView newsArrayView, Context context) {
        this.newsArrayView = newsArrayView;
        this.newsArrayInteractor = new NewsArrayInteractorImpl(context);
    }

    @Override
    public void onGetNewsArraySuccess(String json) {
        // Checked so that a reply arriving after the view went away does not touch it; in that
        // case progress is not hidden.
        if (newsArrayView.isActive()) {
            newsArrayView.hideProgress();
            newsArrayView.refreshNews(json);
        } else {
            Logger.d(TAG, "onGetNewsArraySuccess: View was detached!");
        }
    }

    @Override
    public void onGetNewsArrayFailure(String msg) {
        if (newsArrayView.isActive()) {
            newsArrayView.hideProgress();
            newsArrayView.setHttpException(msg);
        } else {
            Logger.d(TAG, "onGetNewsArrayFailure: View was detached!");
        }
    }

    @Override
    public void getNewsArray(int pageNo, int pageSize, String type) {
        // Progress is shown before the request so that each active reply can hide it.
        newsArrayView.showProgress();
        newsArrayInteractor.getNewsArray(pageNo, pageSize, AppSharedPreferencesHelper.getCurrentHospitalGuid(), type, this);
    }

}
