package com.health.im.conversation.setting.shield;

/** Screen that blocks or unblocks a patient's chat; progress shows while the request runs. */
public interface UpdateSingeChatShieldStatusView {

    void showProgress();

    void hideProgress();

    /** The server took the new status; result is the response body. */
    void onUpdateSingeChatShieldStatusSuccess(String result);

    void onUpdateSingeChatShieldStatusFailure(String error);
}
