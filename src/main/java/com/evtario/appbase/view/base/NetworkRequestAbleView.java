package com.evtario.appbase.view.base;

/**
 * A screen that loads its content over the network and can show each state of that load:
 * progress, the content, an empty result, a server error, no network, or a short error prompt.
 */
public interface NetworkRequestAbleView {

    void showProgress();

    void hideProgress();

    void showContentView();

    void showEmptyDataView();

    void showErrorResponseView();

    void showNoInternetView();

    void showErrorResponsePrompt(String errorMsg);
}
