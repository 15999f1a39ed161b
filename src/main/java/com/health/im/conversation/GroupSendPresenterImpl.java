/*
 * Sits between GroupSendActivity and GroupSendInteractorImpl: it shows progress, starts the
 * request with itself as listener, and on either outcome hides progress before passing the result
 * on.
 */
package com.health.im.conversation;

import android.content.Context;

/** Sends a group message and reports the outcome to the view. */
public class GroupSendPresenterImpl implements GroupSendContact.GroupSendPresenter,
        GroupSendContact.OnGroupSendFinishedListener {

    private final GroupSendContact.GroupSendView mView;
    private final GroupSendContact.GroupSendInteractor mInteractor;

    public GroupSendPresenterImpl(Context context, GroupSendContact.GroupSendView view) {
        mView = view;
        mInteractor = new GroupSendInteractorImpl(context);
    }

    @Override
    public void groupSend(String[] ids, String[] roles, String content) {
        mView.showProgress();
        mInteractor.groupSend(ids, roles, content, this);
    }

    @Override
    public void onGroupSendSuccess(String response) {
        // Hidden first, so the view's toast and finish come after the loading view is gone.
        mView.hideProgress();
        mView.onGroupSendSuccess(response);
    }

    @Override
    public void onGroupSendFailure(String message) {
        mView.hideProgress();
        mView.onGroupSendFailure(message);
    }
}
