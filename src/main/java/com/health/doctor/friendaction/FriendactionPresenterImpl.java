/*
 * Connects a FriendactionView to the friend interactor and acts as its result listener, passing
 * itself into each request. Failures of either kind hide progress and show the message. A
 * read-apply success hides progress, while a friend-action success only refreshes the view.
 */
package com.health.doctor.friendaction;

import android.content.Context;

public class FriendactionPresenterImpl implements FriendactionPresenter, OnFriendactionFinishedListener {

    private final FriendactionView friendActionView;
    private final FriendactionInteractor friendActionInteractor;

    public FriendactionPresenterImpl(FriendactionView loginView, Context context) {
        this.friendActionView = loginView;
        friendActionInteractor = new FriendactionInteractorImpl(context);

    }

    @Override
    public void onFriendActionSuccess(String result) {
        friendActionView.refreshFriendAction(result);
    }

    @Override
    public void onFriendActionFailure(String str) {
        friendActionView.hideProgress();
        friendActionView.setHttpException(str);
    }

    @Override
    public void friend(String oper,String patientId, String f_id,String froleType, String toroleType,  String task_id,String apply_id,String patient_id,String hospital,long timestamp) {
        // Arguments pass by position, so task_id becomes affiliateGuid, apply_id becomes
        // apply_guid and patient_id becomes chattype; no progress is shown before the request.
        friendActionInteractor.friend(oper,patientId,f_id,froleType,toroleType,task_id,apply_id,patient_id,hospital,timestamp,this) ;
    }

    @Override
    public void onFriendReadApplySuccess(String result) {

        friendActionView.hideProgress();
        friendActionView.friendReadApplyEnd(result);
    }
    @Override
    public void onFriendReadApplyFailure(String str) {
        friendActionView.hideProgress();
        friendActionView.setHttpException(str);
    }
}
