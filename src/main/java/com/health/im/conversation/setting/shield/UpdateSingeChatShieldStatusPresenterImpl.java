/*
 * Remembers the guid and requested status, shows progress and asks an
 * UpdateSingeChatShieldStatusInteractorImpl to send them with itself as listener. The interactor's
 * callbacks hide progress and pass the result on; on success the stored values also build the
 * event posted to the default EventBus.
 */
package com.health.im.conversation.setting.shield;

import android.content.Context;

import com.health.im.event.UpdateSingleChatShieldStatusEvent;

import de.greenrobot.event.EventBus;

/**
 * Blocks or unblocks a patient's chat. On success the view hears first, then the new status is
 * posted as UpdateSingleChatShieldStatusEvent for the other screens showing it.
 */
public class UpdateSingeChatShieldStatusPresenterImpl implements
        UpdateSingeChatShieldStatusContact.UpdateSingeChatShieldStatusPresenter,
        UpdateSingeChatShieldStatusContact.OnUpdateSingeChatShieldStatusFinishedListener {

    private final UpdateSingeChatShieldStatusView mView;
    private final UpdateSingeChatShieldStatusContact.UpdateSingeChatShieldStatusInteractor mInteractor;
    /**
     * mPatientGuid and mShieldStatus hold the latest request, so if requests overlap the event
     * carries the newer values.
     */
    private String mPatientGuid;
    private String mShieldStatus;

    public UpdateSingeChatShieldStatusPresenterImpl(Context context, UpdateSingeChatShieldStatusView view) {
        mView = view;
        mInteractor = new UpdateSingeChatShieldStatusInteractorImpl(context);
    }

    @Override
    public void updateShieldStatus(String patientGuid, String shieldStatus) {
        mPatientGuid = patientGuid;
        mShieldStatus = shieldStatus;
        mView.showProgress();
        mInteractor.updateShieldStatus(patientGuid, shieldStatus, this);
    }

    @Override
    public void onUpdateShieldStatusSuccess(String response) {
        mView.hideProgress();
        mView.onUpdateSingeChatShieldStatusSuccess(response);
        // Turns the string status into the event's int: exactly "1" gives 1, any other value, null
        // included, gives 0; for example "0" and "true" both post 0.
        int status = "1".equals(mShieldStatus) ? 1 : 0;
        EventBus.getDefault().post(new UpdateSingleChatShieldStatusEvent(mPatientGuid, status));
    }

    @Override
    public void onUpdateShieldStatusFailure(String message) {
        mView.hideProgress();
        mView.onUpdateSingeChatShieldStatusFailure(message);
    }
}
