/*
 * Presenter linking UpdateShowMobileStatusView to its interactor. updateShowMobileStatus may show
 * progress, then sends the request with itself as listener. Each callback passes the outcome to
 * the view before hiding progress.
 */
package com.health.doctor.myInfo.showmobile;

import android.content.Context;

public class UpdateShowMobileStatusPresenterImpl implements UpdateShowMobileStatusPresenter, UpdateShowMobileStatusFinishedListener {

    private final UpdateShowMobileStatusView mUpdateShowMobileStatusView;
    private final UpdateShowMobileStatusInteractor mUpdateShowMobileStatusInteractor;


    public UpdateShowMobileStatusPresenterImpl(Context context, UpdateShowMobileStatusView updateShowMobileStatusView) {
        this.mUpdateShowMobileStatusView = updateShowMobileStatusView;
        mUpdateShowMobileStatusInteractor = new UpdateShowMobileStatusInteractorImpl(context);
    }

    @Override
    public void onUpdateShowMobileStatusSuccess(String result) {
        mUpdateShowMobileStatusView.onUpdateShowMobileStatusSuccess(result);
        // hideProgress runs even when the call asked for no progress bar, so the view has to
        // accept a hide without a matching show.
        mUpdateShowMobileStatusView.hideProgress();
    }

    @Override
    public void onUpdateShowMobileStatusFailure(String error) {
        mUpdateShowMobileStatusView.onUpdateShowMobileStatusFailure(error);
        mUpdateShowMobileStatusView.hideProgress();
    }

    @Override
    public void updateShowMobileStatus(boolean isNeedShowProgressBar, int showMobile) {
        // Silent updates skip the progress indicator.
        if (isNeedShowProgressBar) {
            mUpdateShowMobileStatusView.showProgress();
        }
        mUpdateShowMobileStatusInteractor.updateShowMobileStatus(showMobile, this);
    }
}
