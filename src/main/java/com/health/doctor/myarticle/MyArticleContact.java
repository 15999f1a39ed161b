/*
 * Groups the contracts of the article screen: the presenter the activity calls, the view the
 * presenter drives, the interactor that talks to the server, and two result listeners. The
 * presenter implementation also implements both listener interfaces. Results therefore flow from
 * the interactor to the presenter, and from there to the view.
 */
package com.health.doctor.myarticle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.health.doctor.myarticle.model.Article;

public class MyArticleContact {
    public interface OnMyArticleListener {
        void onMyArticleListSuccess(String result);
        void onMyArticleListFailure(String message);
    }

    public interface OnDeleteArticleListener {
        void onDeleteArticleSuccess(String result);
        void onDeleteArticleFailure(String message);
    }

    public interface MyArticlePresenter {
        /** UI 调用 */
        void getMyArticleList(boolean showProgress, String roleType, String doctorGuid);
        /**
         * Takes the server id of the article, which the presenter also uses to find the matching
         * entry in its list.
         */
        void deleteMyArticle(String talkId);
        void setPageIndex(int pageIndex);
        void loadMoreData();
        void gotoArticle(Article article);
        void gotoEditArticleWebActivity();
        void gotoPublishArticleArticleActivity();
    }

    public interface MyArticleView {
        /**
         * MyArticleActivity does not declare this or isFinishing, so they come from its base
         * class.
         */
        boolean isNetworkAvailable();
        void showProgress();
        void hideProgress();
        boolean isFinishing();
        void hidePageNullOrErrorView();
        void showNoInternetView();
        void showEmptyDataView();
        void showErrorResponsePrompt(String message);
        void showErrorResponseView();
        void setHttpException(String message);
        void printNullOrEmptyDataLog(String message);
        void setEmptyImageView(String imageUrl, String description);
        void updatePullToRefreshViewMode(PullToRefreshBase.Mode mode);
        void clearAllUI();
        void buildArticleCard(Article article);
        void setNoteLink(String link);
        void gotoArticleWebActivity(String url);
        void gotoEditArticleWebActivity(String url);
        void gotoPublishArticleArticleActivity();
        void deleteArticleSuccess(String result);
    }

    public interface MyArticleInteractor {
        /**
         * page counts from 1 and pageNum is the page size; the presenter passes 20.
         */
        void getMyArticleList(String roleType, String doctorGuid, int page, int pageNum, OnMyArticleListener listener);
        void deleteMyArticle(String talkId, OnDeleteArticleListener listener);
    }
}
