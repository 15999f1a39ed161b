/*
 * Sends the two server requests behind article publishing: one loads the publish settings and one
 * publishes an article. Each call reads the current user token from shared preferences at call
 * time. It then gives the request helper a small listener that forwards the raw response string,
 * or the error message, to the caller's callback. The interactor keeps no state beyond the request
 * helper built from the context, so the calls can be made in any order. Each result goes only to
 * the listener passed with that call.
 */
package com.health.doctor.publisharticle;

import android.content.Context;

import com.health.doctor.publisharticle.PublishArticleContact.OnPublishArticleListener;
import com.health.doctor.publisharticle.PublishArticleContact.OnPublishArticleSettingListener;
import com.health.doctor.publisharticle.PublishArticleContact.PublishArticleInteractor;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class PublishArticleInteractorImpl implements PublishArticleInteractor {

    /**
     * Built once per interactor from the given context and shared by both requests.
     */
    private final EvtarioHttpRequestUtil mRequest;

    public PublishArticleInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getPublishArticleSetting(OnPublishArticleSettingListener listener) {
        // The token is read on every call, so a change of user between calls is picked up by the
        // next request.
        mRequest.publishDoctorTalkSetting(AppSharedPreferencesHelper.getCurrentUserToken(), new PublishArticleSettingHttpRequestListener(listener));
    }

    @Override
    public void publishArticle(String title, String content, String scopes, OnPublishArticleListener listener) {
        mRequest.publishDoctorTalk(title, content, scopes, AppSharedPreferencesHelper.getCurrentUserToken(), new PublishArticleHttpRequestListener(listener));

    }

    /**
     * Adapts the HTTP callback to the publish listener and passes the success body on unparsed,
     * leaving the JSON work to the listener.
     */
    private static final class PublishArticleHttpRequestListener extends HttpRequestListener {

        private OnPublishArticleListener listener;

        public PublishArticleHttpRequestListener(OnPublishArticleListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onPublishArticleSuccess(result);
        }

        @Override
        public boolean onFailure(int callServerInterfaceId, String errorMsg) {
            listener.onPublishArticleFailure(errorMsg);
            // Returns true after passing the error message on.
            return true;
        }
    }


    private static final class PublishArticleSettingHttpRequestListener extends HttpRequestListener {

        private OnPublishArticleSettingListener listener;

        public PublishArticleSettingHttpRequestListener(OnPublishArticleSettingListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onPublishArticleSettingSuccess(result);
        }

        @Override
        public boolean onFailure(int callServerInterfaceId, String errorMsg) {
            listener.onPublishArticleSettingFailure(errorMsg);
            return true;
        }
    }
}
