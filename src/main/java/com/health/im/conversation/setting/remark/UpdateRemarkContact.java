package com.health.im.conversation.setting.remark;

/** Contracts for saving a patient's remark: interactor, its listener, presenter and view. */
public class UpdateRemarkContact {

    public interface UpdateRemarkInteractor {
        void updateRemark(String patientGuid, String remark, OnUpdateRemarkFinishedListener listener);
    }

    public interface OnUpdateRemarkFinishedListener {
        void onUpdateRemarkSuccess(String response);

        void onUpdateRemarkFailure(String message);
    }

    public interface UpdateRemarkPresenter {
        void updateRemark(String patientGuid, String remark);
    }

    public interface UpdateRemarkView {
        void showProgress();

        void hideProgress();

        /** The server kept remark. */
        void onUpdateRemarkSuccess(String remark);

        void onUpdateRemarkFailure(String message);
    }
}
