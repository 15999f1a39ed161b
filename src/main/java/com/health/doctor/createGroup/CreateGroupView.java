/*
 * Callbacks a presenter drives: progress on and off, then the group result or the error text.
 */
package com.health.doctor.createGroup;

public interface CreateGroupView {
    void showProgress();

    void hideProgress();

    void createGroupEnd(String content);

    void setHttpException(String eMsg);
}
