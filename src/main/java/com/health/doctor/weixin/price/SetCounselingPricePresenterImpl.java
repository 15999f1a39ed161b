/*
 * Saves the edited counseling fees and closes the screen on success. setCounselingPrice checks the
 * network, shows progress and passes the fees to the interactor with this presenter as listener.
 * The success callback hides progress and finishes the activity. The failure callback keeps the
 * screen open and shows the message.
 */
package com.health.doctor.weixin.price;

import android.content.Context;

import com.seldafen.util.Logger;

public class SetCounselingPricePresenterImpl implements SetCounselingPriceContact.SetCounselingPricePresenter,
        SetCounselingPriceContact.OnSetCounselingPriceFinishedListener {

    private final SetCounselingPriceContact.SetCounselingPriceView mSetCounselingPriceView;
    private final SetCounselingPriceContact.SetCounselingPriceInteractor mSetCounselingPriceInteractor;
    private final String TAG = getClass().getSimpleName();

    public SetCounselingPricePresenterImpl(SetCounselingPriceContact.SetCounselingPriceView setCounselingPriceView, Context context) {
        mSetCounselingPriceView = setCounselingPriceView;
        // The interactor is created here from the context, so each presenter owns its own
        // interactor.
        mSetCounselingPriceInteractor = new SetCounselingPriceInteractorImpl(context);
    }

    @Override
    public void setCounselingPrice(String visitingFee, String telephoneFee, String videoFee) {
        // Without a network the request is never sent and progress is never shown.
        if (!mSetCounselingPriceView.isNetworkAvailable()) {
            mSetCounselingPriceView.showNoInternetView();
            return;
        }
        mSetCounselingPriceView.hidePageNullOrErrorView();
        mSetCounselingPriceView.showProgress();

        mSetCounselingPriceInteractor.setCounselingPrice(visitingFee, telephoneFee, videoFee, this);
    }

    @Override
    public void onSetCounselingPriceSuccess(String json) {
        // The response JSON is not read; any completed request counts as a saved price. A
        // NullPointerException from either view call is only logged, so the screen may then stay
        // open.
        try {
            mSetCounselingPriceView.hideProgress();
            mSetCounselingPriceView.finishActivity();
        } catch (NullPointerException ex) {
            Logger.e(TAG, "exception:" + ex.getMessage());
        }
    }

    @Override
    public void onSetCounselingPriceFailure(String errMsg) {
        // The screen stays open so the user can retry after seeing the message.
        mSetCounselingPriceView.showErrorResponsePrompt(errMsg);
        mSetCounselingPriceView.hideProgress();
    }
}
