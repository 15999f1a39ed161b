package com.evtario.appbase.share;

/**
 * Fetching what to share (the app, or the doctor's card) before the share menu opens.
 */
public interface GetShareConfigContract {

    interface View {
        void showProgress();

        void hideProgress();

        /** False once the screen is closing; late answers are then dropped. */
        boolean isActive();

        void showErrorResponsePrompt(String errorMsg);

        /** Opens the share menu for the model. */
        void showShareWay(ShareConfigModel model);
    }

    interface Presenter {
        void getShareConfig();
    }
}
