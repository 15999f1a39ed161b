/*
 * Shows progress, hands the patient guid and remark to an UpdateRemarkInteractorImpl with itself
 * as listener, and on the interactor's callback hides progress and forwards either the stored
 * remark or the failure message to the view.
 */
package com.health.im.conversation.setting.remark;

import android.content.Context;

/** Saves a patient's remark and reports the remark kept to the view. */
public class UpdateRemarkPresenterImpl implements UpdateRemarkContact.UpdateRemarkPresenter,
        UpdateRemarkContact.OnUpdateRemarkFinishedListener {

    private final UpdateRemarkContact.UpdateRemarkView mView;
    private final UpdateRemarkContact.UpdateRemarkInteractor mInteractor;
    /**
     * Kept from the latest updateRemark call so success reports the text that was sent, not the
     * server response; a second call before the first answers overwrites it.
     */
    private String mRemark;

    public UpdateRemarkPresenterImpl(Context context, UpdateRemarkContact.UpdateRemarkView view) {
        mView = view;
        mInteractor = new UpdateRemarkInteractorImpl(context);
    }

    @Override
    public void updateRemark(String patientGuid, String remark) {
        mRemark = remark;
        mView.showProgress();
        mInteractor.updateRemark(patientGuid, remark, this);
    }

    @Override
    public void onUpdateRemarkSuccess(String response) {
        mView.hideProgress();
        mView.onUpdateRemarkSuccess(mRemark);
    }

    @Override
    public void onUpdateRemarkFailure(String message) {
        mView.hideProgress();
        mView.onUpdateRemarkFailure(message);
    }
}
