package com.health.im.conversation;

/** Contracts for sending one text to many people: interactor, its listener, presenter, view. */
public class GroupSendContact {

    /** ids and roles are parallel: roles[i] ("DOCTOR" or "PATIENT") belongs to ids[i] (a guid). */
    public interface GroupSendInteractor {
        void groupSend(String[] ids, String[] roles, String content, OnGroupSendFinishedListener listener);
    }

    public interface OnGroupSendFinishedListener {
        void onGroupSendSuccess(String response);

        void onGroupSendFailure(String message);
    }

    public interface GroupSendPresenter {
        void groupSend(String[] ids, String[] roles, String content);
    }

    public interface GroupSendView {
        void showProgress();

        void hideProgress();

        void onGroupSendSuccess(String response);

        void onGroupSendFailure(String message);
    }
}
