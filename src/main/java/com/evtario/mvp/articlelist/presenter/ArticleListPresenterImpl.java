/*
 * Sends each article-page request with the hospital guid and the current token. When the request
 * is made, it records whether the path is the list's own path. On any reply, deliver drops it if
 * the view is no longer active and otherwise hides progress. Only replies for the list path then
 * reach refreshNews or setHttpException.
 */
package com.evtario.mvp.articlelist.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.evtario.mvp.articlelist.view.NewsArrayView;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.Logger;

/**
 * Loads the pages of one article list. Replies for another path (an entry opened from the list)
 * only served to mark it read and do not reach the view.
 */
public class ArticleListPresenterImpl implements ArticleListPresenter {

    private static final String TAG = ArticleListPresenterImpl.class.getSimpleName();

    private final NewsArrayView mView;
    private final String mListPath;
    private final String mHospitalGuid;
    private final EvtarioHttpRequestUtil mRequest;

    public ArticleListPresenterImpl(NewsArrayView view, Context context, String listPath, String hospitalGuid) {
        mView = view;
        mListPath = listPath;
        // An empty or null guid falls back to the current hospital. That value is read once here,
        // not on each request.
        mHospitalGuid = TextUtils.isEmpty(hospitalGuid)
                ? AppSharedPreferencesHelper.getCurrentHospitalGuid() : hospitalGuid;
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getNewsArray(int page, int pageSize, String idPath, boolean showProgress) {
        if (showProgress) {
            mView.showProgress();
        }
        // TextUtils.equals also accepts null. With the list path "12", a request for "12/7" gives
        // false, so its reply only hides progress.
        final boolean forList = TextUtils.equals(idPath, mListPath);
        mRequest.doArticleArray(page, pageSize, idPath, mHospitalGuid,
                AppSharedPreferencesHelper.getCurrentUserToken(), new HttpRequestListener() {
                    @Override
                    public void onSuccess(String body) {
                        if (deliver(forList)) {
                            mView.refreshNews(body);
                        }
                    }

                    @Override
                    public boolean onFailure(int type, String msg) {
                        if (deliver(forList)) {
                            mView.setHttpException(msg);
                        }
                        return true;
                    }
                });
    }

    /**
     * The active check comes first so that a closed view is never touched. Progress is hidden even
     * for entry replies, since getNewsArray may have shown it for them too.
     */
    private boolean deliver(boolean forList) {
        if (!mView.isActive()) {
            Logger.d(TAG, "view was closed");
            return false;
        }
        mView.hideProgress();
        return forList;
    }
}
