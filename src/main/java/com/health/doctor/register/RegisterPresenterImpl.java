/*
 * Sits between RegisterView and RegisterInteractorImpl, and receives the interactor's results by
 * acting as its OnRegisterFinishedListener.
 */
package com.health.doctor.register;

import android.content.Context;

public class RegisterPresenterImpl implements RegisterPresenter,
        OnRegisterFinishedListener {
    private final RegisterView registerView;
    private final RegisterInteractor registerInteractor;

    public RegisterPresenterImpl(RegisterView registerView, Context context) {
        this.registerView = registerView;
        this.registerInteractor = new RegisterInteractorImpl(context);
    }

    @Override
    public void registerCredentials(String username,
                                    String password,
                                    String authorityCode,
                                    String roleType) {
        // The loading view is shown before every interactor call; each error callback and
        // onProtocolFetch hide it again.
        registerView.showProgress();
        registerInteractor.register(username, password, authorityCode, roleType, this);
    }

    @Override
    public void fetchRegisterProtocol(String roleType) {
        registerView.showProgress();
        registerInteractor.fetchRegisterProtocol(roleType, this);
    }

    @Override
    public void onProtocolFetch(String url) {
        registerView.hideProgress();
        registerView.showRegisterProtocol(url);
    }

    /**
     * Error callbacks set the view's error state first and then hide the loading view.
     */
    @Override
    public void onUsernameError() {
        registerView.setUsernameError();
        registerView.hideProgress();
    }

    @Override
    public void onPasswordError() {
        registerView.setPasswordError();
        registerView.hideProgress();
    }

    @Override
    public void onAccountTypeError() {
        registerView.setAccountTypeError();
        registerView.hideProgress();
    }

    @Override
    public void onAuthorityCodeError() {
        registerView.setAuthorityCodeError();
        registerView.hideProgress();
    }

    /**
     * Unlike the other callbacks, this one does not hide the loading view;
     * RegisterActivity.setRegisterResult handles that after inspecting the response code.
     */
    @Override
    public void onSuccess(String result) {
        registerView.setRegisterResult(result);
    }

    @Override
    public void onFailure(String errorMsg) {
        // The raw HTTP failure body is passed on as the message the view shows.
        registerView.setHttpException(errorMsg);
        registerView.hideProgress();
    }
}
