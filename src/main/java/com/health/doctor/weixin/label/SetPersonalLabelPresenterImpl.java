/*
 * Presenter that sends one field name and value through an interactor it builds itself, and drives
 * the view around that request. setPersonalLabel checks the network first, then clears any status
 * page, shows progress and passes itself as the completion listener. The interactor later calls
 * back success, which hides progress and closes the screen, or failure, which shows the message as
 * a prompt and hides progress.
 */
package com.health.doctor.weixin.label;

import android.content.Context;

import com.seldafen.util.Logger;

public class SetPersonalLabelPresenterImpl implements SetPersonalLabelContact.SetPersonalLabelPresenter,
        SetPersonalLabelContact.OnSetPersonalLabelFinishedListener {
    private final String TAG = this.getClass().getSimpleName();
    private final SetPersonalLabelContact.SetPersonalLabelView mSetPersonalLabelView;
    private final SetPersonalLabelContact.SetPersonalLabelInteractor mSetPersonalLabelInteractor;

    public SetPersonalLabelPresenterImpl(final SetPersonalLabelContact.SetPersonalLabelView setPersonalLabelView,
                                         final Context applicationContext) {
        this.mSetPersonalLabelView = setPersonalLabelView;
        this.mSetPersonalLabelInteractor = new SetPersonalLabelInteractorImpl(applicationContext);
    }

    @Override
    public void setPersonalLabel(String fieldName, String fieldValue) {
        // Without network nothing is sent and only the no-internet page is shown.
        if (mSetPersonalLabelView.isNetworkAvailable()) {
            mSetPersonalLabelView.hidePageNullOrErrorView();

            mSetPersonalLabelView.showProgress();

            mSetPersonalLabelInteractor.setPersonalLabel(
                    fieldName,
                    fieldValue,
                    SetPersonalLabelPresenterImpl.this);
        } else {
            mSetPersonalLabelView.showNoInternetView();
        }
    }

    @Override
    public void onSetPersonalLabelSuccess(String resultJson) {
        // Any NullPointerException raised by these view calls is caught and logged, so a success
        // callback never throws it.
        try {
            mSetPersonalLabelView.hideProgress();

            mSetPersonalLabelView.finishActivity();

        } catch (final NullPointerException e) {
            Logger.e(TAG, "exception:" + e.getMessage());
        }
    }

    @Override
    public void onSetPersonalLabelFailure(String msg) {
        mSetPersonalLabelView.showErrorResponsePrompt(msg);

        mSetPersonalLabelView.hideProgress();
    }
}
