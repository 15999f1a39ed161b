/*
 * Presenter between ChangePasswordView and ChangePasswordInteractorImpl. It shows progress before
 * it validates and hides progress in every result callback, so no path leaves the indicator on.
 */
package com.health.doctor.passwordchange;

import android.content.Context;

public class ChangePasswordPresenterImpl implements ChangePasswordPresenter, OnChangePasswordFinishedListener {
    private final ChangePasswordView changePasswordView;
    private final ChangePasswordInteractor changePasswordInteractor;

    public ChangePasswordPresenterImpl(ChangePasswordView view, Context context) {
        this.changePasswordView = view;
        this.changePasswordInteractor = new ChangePasswordInteractorImpl(context);
    }

    /**
     * Progress is shown first because the interactor calls back synchronously, before change
     * returns.
     */
    @Override
    public void validateSetPassword(String username, String authorityCode,String roleType) {
        changePasswordView.showProgress();
        changePasswordInteractor.change(username, authorityCode,roleType, this);
    }

    @Override
    public void onUsernameError() {
        changePasswordView.setUsernameError();
        changePasswordView.hideProgress();
    }

    @Override
    public void onAccountTypeError() {
        changePasswordView.setAccountTypeError();
        changePasswordView.hideProgress();
    }

    @Override
    public void onAuthorityCodeError() {
        changePasswordView.setAuthorityCodeError();
        changePasswordView.hideProgress();
    }

    /**
     * Hides progress before it navigates; navigateToSetPassword in the activity hides it again,
     * and that second call does no harm.
     */
    @Override
    public void onSuccess() {
        changePasswordView.hideProgress();
        changePasswordView.navigateToSetPassword();
    }

}
