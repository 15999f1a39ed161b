/*
 * Drives a GroupSetView through one save: progress is shown before the request, and the presenter
 * listens for the reply itself. Either outcome hides progress before the view gets the result or
 * the error message.
 */
package com.health.doctor.groupset;

import android.content.Context;

public class GroupSetPresenterImpl implements GroupSetPresenter,  OnSetGroupFinishedListener {

    private final GroupSetView mView;
    private final GroupSetInteractorImpl newsArrayInteractor;

    public GroupSetPresenterImpl(GroupSetView view, Context context) {
        this.mView = view;
        newsArrayInteractor = new GroupSetInteractorImpl(context);

    }


    @Override
    public void onSetGroupArraySuccess(String result) {
        mView.hideProgress();
        mView.setGroupsEnd(result);
    }

    @Override
    public void onSetGroupArrayFailure(String str) {
        mView.hideProgress();
        mView.setHttpException(str);
    }

    @Override
    public void setGroupArray(String patId,com.alibaba.fastjson.JSONArray jsonArray) {
        mView.showProgress();
        newsArrayInteractor.setGroupArray(patId,jsonArray,this);
    }
}
