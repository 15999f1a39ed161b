package com.evtario.appbase.netease.video;

import com.evtario.appbase.bean.CheckVideoChatModel;

/**
 * Asking the server whether the doctor may start the video call of an order, and with which
 * account of the patient.
 */
public interface CheckVideoChatContract {

    interface View {
        void showProgress();

        void hideProgress();

        boolean isFinishing();

        void showErrorResponsePrompt(String errorMsg);

        void onCheckVideoChatSuccess(CheckVideoChatModel model);
    }

    interface Presenter {
        /**
         * @param needShowProgress show progress while asking
         * @param patientXbId      the patient's IM id
         * @param orderId          the video order
         */
        void checkVideoChat(boolean needShowProgress, String patientXbId, String orderId);
    }
}
