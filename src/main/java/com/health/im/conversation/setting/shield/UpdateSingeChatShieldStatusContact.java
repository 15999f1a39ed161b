package com.health.im.conversation.setting.shield;

/** Contracts for blocking a patient's chat: interactor, its listener and the presenter. */
public class UpdateSingeChatShieldStatusContact {

    /** Sends the new shield status of a patient ("1" blocked, "0" not blocked). */
    public interface UpdateSingeChatShieldStatusInteractor {
        void updateShieldStatus(String patientGuid, String shieldStatus,
                                OnUpdateSingeChatShieldStatusFinishedListener listener);
    }

    public interface OnUpdateSingeChatShieldStatusFinishedListener {
        void onUpdateShieldStatusSuccess(String response);

        void onUpdateShieldStatusFailure(String message);
    }

    public interface UpdateSingeChatShieldStatusPresenter {
        void updateShieldStatus(String patientGuid, String shieldStatus);
    }
}
