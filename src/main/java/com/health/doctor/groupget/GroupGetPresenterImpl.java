/*
 * Drives a GroupGetView through one group-list request: it shows progress and calls the interactor
 * with itself as listener. On either outcome it hides progress, then passes the raw result or the
 * error message to the view.
 */
package com.health.doctor.groupget;

import android.content.Context;

public class GroupGetPresenterImpl implements GroupGetPresenter, OnGetGroupFinishedListener {

    private final GroupGetView mView;
    private final GroupGetInteractorImpl newsArrayInteractor;

    public GroupGetPresenterImpl(GroupGetView view, Context context) {
        this.mView = view;
        newsArrayInteractor = new GroupGetInteractorImpl(context);

    }

    @Override
    public void onGetGroupArraySuccess(String result) {
        mView.hideProgress();
        mView.refreshGroups(result);
    }

    @Override
    public void ongetGroupArrayFailure(String str) {
        mView.hideProgress();
        mView.setHttpException(str);
    }

    @Override
    public void getGroupArray() {
        mView.showProgress();
        newsArrayInteractor.getGroupArray(this);
    }
}
