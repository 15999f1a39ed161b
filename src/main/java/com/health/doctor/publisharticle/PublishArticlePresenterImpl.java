/*
 * Drives the publish-article screen between the view and the interactor. getPublishArticleSetting
 * checks the network, shows progress and asks for the settings. Its success callback parses the
 * "data" object into settings, keeps them in a field for later reads, and builds the main card;
 * the scopes and notes cards are built only when those lists have entries. publishArticle shows
 * progress and sends the title, content and scope, and its callback parses a TalkInfo or reports a
 * failure. The presenter registers itself as the listener for both requests, and each callback
 * hides progress before it tells the view anything else.
 */
package com.health.doctor.publisharticle;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.publisharticle.PublishArticleContact.OnPublishArticleListener;
import com.health.doctor.publisharticle.PublishArticleContact.OnPublishArticleSettingListener;
import com.health.doctor.publisharticle.PublishArticleContact.PublishArticleInteractor;
import com.health.doctor.publisharticle.PublishArticleContact.PublishArticlePresenter;
import com.health.doctor.publisharticle.PublishArticleContact.PublishArticleView;
import com.health.doctor.publisharticle.model.PublishArticleSettingInfo;
import com.health.doctor.publisharticle.model.TalkInfo;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.util.Logger;

public class PublishArticlePresenterImpl implements
        PublishArticlePresenter,
        OnPublishArticleSettingListener,
        OnPublishArticleListener {


    private static final String TAG = PublishArticlePresenterImpl.class.getSimpleName();
    private PublishArticleInteractor mInteractor;
    private PublishArticleView mView;
    /**
     * Set only by the settings success callback, so it is null until a settings response has been
     * parsed. A later response whose data parses to null sets it back to null.
     */
    private PublishArticleSettingInfo mPublishArticleSettingInfo;

    public PublishArticlePresenterImpl(Context context, PublishArticleView view) {
        this.mView = view;
        mInteractor = new PublishArticleInteractorImpl(context);
    }


    @Override
    public void getPublishArticleSetting() {
        // Without a network the request is skipped and no progress is shown, so no callback
        // follows.
        if (mView.isNetworkAvailable()) {
            mView.hidePageNullOrErrorView();
            mView.showProgress();
            mInteractor.getPublishArticleSetting(this);
        } else
            mView.showNoInternetView();
    }

    @Override
    public void publishArticle(String title, String content, String scope) {
        // No network check is made before publishing, unlike getPublishArticleSetting.
        mView.showProgress();
        mInteractor.publishArticle(title, content, scope, this);
    }

    @Override
    public PublishArticleSettingInfo getPublishArticleSettingInfo() {
        return mPublishArticleSettingInfo;
    }

    @Override
    public void onPublishArticleSettingSuccess(String responseJson) {
        try {
            mView.hideProgress();
            // Clearing the view before parsing means a response that fails to parse leaves the
            // error view on an empty screen rather than next to old cards.
            mView.clearAllUI();
            // A null response or a missing "data" object ends in a NullPointerException, which is
            // caught, logged and shown as an error response.
            JSONObject data = JSONObject.parseObject(responseJson).getJSONObject("data");
            mPublishArticleSettingInfo = JSonUtils.parseObjectWithoutException(data.toJSONString(), PublishArticleSettingInfo.class);
            if (mPublishArticleSettingInfo == null) {
                mView.showErrorResponseView();
            } else {
                mView.buildPublishArticleCard(mPublishArticleSettingInfo);
                // A missing or empty scope or note list skips its card, so the screen may show
                // only the main card.
                if (mPublishArticleSettingInfo.getScopes() != null && !mPublishArticleSettingInfo.getScopes().isEmpty())
                    mView.buildPublishArticleScopesCard(mPublishArticleSettingInfo.getScopes());
                if (mPublishArticleSettingInfo.getNotes() != null && !mPublishArticleSettingInfo.getNotes().isEmpty())
                    mView.buildPublishArticleNotesCard(mPublishArticleSettingInfo.getNotes());
            }
        } catch (NullPointerException exception) {
            Logger.e(TAG, "exception:" + exception.getMessage());
            mView.showErrorResponseView();
        }
    }

    @Override
    public void onPublishArticleSettingFailure(String errorInfo) {
        mView.hideProgress();
        // The error text goes to the view unchanged, and the stored settings are not touched.
        mView.getPublishArticleSettingFailure(errorInfo);
    }

    @Override
    public void onPublishArticleSuccess(String responseJson) {
        try {
            mView.hideProgress();
            JSONObject data = JSONObject.parseObject(responseJson).getJSONObject("data");
            TalkInfo mTalkInfo = JSonUtils.parseObjectWithoutException(data.toJSONString(), TalkInfo.class);
            // A publish response that fails to parse is logged and reported to the view as a
            // failure.
            if (mTalkInfo == null) {
                Logger.e(TAG, "TalkInfo is null");
                mView.publishArticleFailure("TalkInfo is null");
            } else{
                mView.publishArticleSuccess(mTalkInfo);
            }
        } catch (NullPointerException exception) {
            Logger.e(TAG, "exception:" + exception.getMessage());
            // The view receives the exception message as the failure text, and that message may be
            // null.
            mView.publishArticleFailure(exception.getMessage());
        }
    }

    @Override
    public void onPublishArticleFailure(String errorInfo) {
        mView.hideProgress();
        mView.publishArticleFailure(errorInfo);
    }
}
