/*
 * Defines the contract between the publish-article screen, its presenter and its data layer. The
 * presenter drives a PublishArticleView, which PublishArticleActivity implements. It gets data
 * from a PublishArticleInteractor, which reports back through the two listener interfaces: a
 * String payload on success and a message on failure. getPublishArticleSettingInfo exposes the
 * loaded settings, and the activity null-checks it before use.
 */
package com.health.doctor.publisharticle;

import com.health.doctor.publisharticle.model.Note;
import com.health.doctor.publisharticle.model.PublishArticleSettingInfo;
import com.health.doctor.publisharticle.model.Scope;
import com.health.doctor.publisharticle.model.TalkInfo;

import java.util.List;

public class PublishArticleContact {
    /**
     * M
     */
    public interface PublishArticleInteractor {
        void getPublishArticleSetting(OnPublishArticleSettingListener listener);

        void publishArticle(String title, String content, String scopes, OnPublishArticleListener listener);
    }

    /**
     * P
     */
    public interface PublishArticlePresenter {
        void getPublishArticleSetting();

        /**
         * scopes is the JSON string the activity builds from the settings' scope list, or null
         * when settings are absent.
         */
        void publishArticle(String title, String content, String scopes);

        PublishArticleSettingInfo getPublishArticleSettingInfo();
    }

    /**
     * V
     */
    public interface PublishArticleView {
        void showProgress();

        void hideProgress();

        void showErrorResponseView();

        void showNoInternetView();

        void hidePageNullOrErrorView();

        void clearAllUI();

        /**
         * Lets the presenter check connectivity; PublishArticleActivity inherits this method from
         * a superclass instead of declaring it.
         */
        boolean isNetworkAvailable();

        void buildPublishArticleCard(PublishArticleSettingInfo publishArticleSettingInfo);

        void buildPublishArticleScopesCard(List<Scope> scopes);

        void buildPublishArticleNotesCard(List<Note> notes);

        void getPublishArticleSettingFailure(String msg);

        void publishArticleSuccess(TalkInfo talkInfo);

        void publishArticleFailure(String msg);
    }

    public interface OnPublishArticleSettingListener {
        void onPublishArticleSettingSuccess(String info);

        void onPublishArticleSettingFailure(String msg);
    }

    public interface OnPublishArticleListener {
        void onPublishArticleSuccess(String info);

        void onPublishArticleFailure(String msg);
    }

}
