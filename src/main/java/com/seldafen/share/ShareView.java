package com.seldafen.share;

/** Screen that fetches share data through SharePresenter. */
public interface ShareView {

    void showProgress();

    void hideProgress();

    /** The raw response body of the share-info request. */
    void setResult(String result);

    void setHttpException(String error);
}
