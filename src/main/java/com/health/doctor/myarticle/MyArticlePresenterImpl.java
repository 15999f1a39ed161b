/*
 * Holds the list state and paging for the article screen and turns server replies into view calls.
 * Requests go out through the interactor with this object as the listener. A list reply is parsed
 * as JSON and its data block becomes an ArticleModel, whose articles are added to mArticleList and
 * built into cards. loadMoreData advances mPage before the request and records subApplicationPage
 * by reflection, so a later failure steps the page back. A delete first remembers the matching
 * Article so that a success can drop it from the list.
 */
package com.health.doctor.myarticle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.health.doctor.myarticle.model.Article;
import com.health.doctor.myarticle.model.ArticleModel;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.util.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MyArticlePresenterImpl implements MyArticleContact.MyArticlePresenter, MyArticleContact.OnDeleteArticleListener,
        MyArticleContact.OnMyArticleListener{
    private final static String TAG = MyArticlePresenterImpl.class.getSimpleName();

    private MyArticleContact.MyArticleView mView;
    private MyArticleContact.MyArticleInteractor mInteractor;

    /**
     * Pages start at 1, and mPageNum is both the page size and the threshold used to decide
     * whether more pages may exist.
     */
    private int mPage = 1;
    private final int mPageNum = 20;
    private final List<Article> mArticleList;
    /**
     * Set by the first loadMoreData and not cleared anywhere, so from then on every list failure
     * runs subApplicationPage.
     */
    private Method failCallMethod;

    private String mNullPageImageUrl;
    private String mNullPageDescription;
    private String mRoleType;
    private String mDoctorGuid;
    private String mTalkDetailUrl;
    private String mNote;
    private String mNoteLink;

    /**
     * Matched by talkId in deleteMyArticle, and left unchanged there when no stored article has
     * that id.
     */
    private Article mDeleteArticle;

    public MyArticlePresenterImpl(Context context, MyArticleContact.MyArticleView view){
        mView = view;
        mInteractor = new MyArticleInteractorImpl(context);
        mArticleList = new ArrayList<Article>();
    }

    @Override
    public void getMyArticleList(boolean showProgress, String roleType, String doctorGuid) {
        // Saved so loadMoreData can repeat the same query. Without a network the no-internet view
        // is shown and no request is sent.
        mRoleType = roleType;
        mDoctorGuid = doctorGuid;
        if(mView.isNetworkAvailable()){
            mView.hidePageNullOrErrorView();
            if(showProgress) {
                mView.showProgress();
            }
            mInteractor.getMyArticleList(mRoleType, mDoctorGuid, mPage, mPageNum, this);
        } else {
            mView.showNoInternetView();
        }

    }

    @Override
    public void gotoArticle(Article article) {
        if(article != null) {
            mView.gotoArticleWebActivity(getArticleLink(article));
        }
    }

    @Override
    public void gotoEditArticleWebActivity() {
        if(!TextUtils.isEmpty(mNoteLink)) {
            mView.gotoEditArticleWebActivity(mNoteLink);
        }
    }

    @Override
    public void gotoPublishArticleArticleActivity() {
        mView.gotoPublishArticleArticleActivity();
    }

    @NonNull
    private String getArticleLink(Article article) {
        StringBuffer url = new StringBuffer();
        // Both the base URL from the last reply and the talkId must be non-empty, or the result is
        // an empty string. With a base U and talkId 42 the result is
        // U?talkId=42&roleType=DOCTOR&source=myDoctorTalks, with the values appended as they are.
        if(!TextUtils.isEmpty(mTalkDetailUrl) && !TextUtils.isEmpty(article.getTalkId())){
            url.append(mTalkDetailUrl).append("?").append("talkId")
                    .append("=").append(article.getTalkId()).append("&").
                    append("roleType").append("=").append("DOCTOR").append("&")
                    .append("source").append("=").append("myDoctorTalks");
        }
        return url.toString();
    }

    @Override
    public void deleteMyArticle(String talkId) {
        mView.showProgress();
        // Linear scan in which the first article with an equal talkId wins, and TextUtils.equals
        // treats two nulls as equal.
        for(Article article: mArticleList) {
            if(TextUtils.equals(talkId, article.getTalkId())){
                mDeleteArticle = article;
                break;
            }
        }
        // The request is sent even when no stored article matched.
        mInteractor.deleteMyArticle(talkId, this);
    }

    @Override
    public void onMyArticleListSuccess(String response) {
        //页面关闭后不再刷新列表
        if (mView.isFinishing()) {
            return;
        }
        try {
            // Progress is hidden before parsing, and the catch path hides it again through
            // onMyArticleListFailure.
            mView.hideProgress();
            com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(response);
            // A response without "data" makes the next line throw. The catch below logs it and
            // handles it as a list failure.
            JSONObject data = jsonObject.getJSONObject("data");
            ArticleModel articleModel = JSonUtils.parseObjectWithoutException(data.toJSONString(), ArticleModel.class);
            // Whatever this branch shows is followed by the check after the if/else, which then
            // shows either the empty view or the list.
            if(articleModel == null) {
                mView.showErrorResponseView();
            } else {
                mTalkDetailUrl = articleModel.getTalkDetailUrl();
                mNote = articleModel.getNote();
                mNoteLink = articleModel.getNoteLink();
                // The note and the empty-page info replace what the view shows only when they are
                // present in the reply.
                if(!TextUtils.isEmpty(mNote)) {
                    mView.setNoteLink(mNote);
                }
                if(articleModel.getNullPageInfo() != null) {
                    mNullPageImageUrl = articleModel.getNullPageInfo().getImageUrl();
                    mNullPageDescription = articleModel.getNullPageInfo().getDescription();
                    mView.setEmptyImageView(mNullPageImageUrl, mNullPageDescription);
                }
                List<Article> articles = articleModel.getList();
                if(articles == null) {
                    mView.showEmptyDataView();
                } else {
                    // Page one clears both the stored list and the cards before adding, so a
                    // refresh replaces the content instead of appending.
                    if(mPage == 1) {
                        mArticleList.clear();
                        mView.clearAllUI();
                    }
                    mArticleList.addAll(articles);
                    // With a page size of 20, a reply of 13 articles marks the last page, so only
                    // pull-down stays enabled. Exactly 20 keeps pull-up on, and the next page may
                    // come back empty.
                    if(articles.size() < mPageNum){
                        mView.updatePullToRefreshViewMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mView.updatePullToRefreshViewMode(PullToRefreshBase.Mode.BOTH);
                    }
                    for(Article article: articles){
                        mView.buildArticleCard(article);
                    }
                }
            }
            // The final state depends on every page loaded so far, not just on this reply.
            if(mArticleList.isEmpty()) {
                mView.showEmptyDataView();
            } else {
                mView.hidePageNullOrErrorView();
            }
        } catch (Exception e){
            Logger.e(TAG, "exception:" + e.getMessage());
            onMyArticleListFailure(e.getMessage());
        }
    }

    @Override
    public void onMyArticleListFailure(String message) {
        //页面关闭后不再刷新列表
        if (mView.isFinishing()) {
            return;
        }
        // The error view appears only when nothing has been loaded yet. Otherwise the cards stay
        // and a toast carries the message.
        if (mPage == 1 && mArticleList.isEmpty()) {
            //显示errorView
            mView.showErrorResponseView();
        } else {
            //Toast提示错误message
            mView.showErrorResponsePrompt(message);
        }
        //加载更多出错时需要撤销mPage的自增
        this.callFailLoadMethod();

        // setHttpException and hideProgress both end the pull-to-refresh spinner, whichever way
        // the request began.
        mView.setHttpException(message);
        mView.hideProgress();
    }

    @Override
    public void onDeleteArticleSuccess(String response) {
        mView.hideProgress();
        // Drops the matched article from the stored list, and the view then removes the
        // long-pressed card.
        if(mDeleteArticle != null) {
            mArticleList.remove(mDeleteArticle);
        }
        mView.deleteArticleSuccess(response);
    }

    @Override
    public void onDeleteArticleFailure(String message) {
        mView.setHttpException(message);
        mView.hideProgress();
        if(mDeleteArticle != null) {
            mDeleteArticle = null;
        }
    }

    @Override
    public void setPageIndex(int pageIndex) {
        // Always resets to page 1, whatever value is passed.
        mPage = 1;
    }

    @Override
    public void loadMoreData() {
        //先递增mPage，请求失败时通过failCallMethod回退
        ++mPage;
        Logger.i("mPage:" + mPage);
        try {
            // Looked up by name through reflection. If the lookup throws, the error is only logged
            // and failCallMethod keeps its earlier value.
            failCallMethod = MyArticlePresenterImpl.class
                    .getDeclaredMethod("subApplicationPage", (Class[]) null);
        } catch (Exception e) {
            Logger.e(e);
        }
        // Reuses the role and guid from the last getMyArticleList, without a progress dialog.
        getMyArticleList(false, mRoleType, mDoctorGuid);
    }

    /**
     * 配合方法{@link #loadMoreData()}
     * 业务请求失败后，mPage--
     */
    protected void subApplicationPage(){
        --mPage;
        // Clamps at 1: a failed page-3 request steps back to 2, and a failure while on page 1 goes
        // to 0 and is raised back to 1.
        if(mPage < 1) {
            mPage = 1;
        }
    }

    /**
     * 调用对应的业务请求失败的方法
     */
    protected void callFailLoadMethod(){
        try{
            if(null != failCallMethod){
                // Invoked reflectively on this instance, and any exception, including one thrown
                // by subApplicationPage, is logged and swallowed.
                failCallMethod.invoke(this, (Object[])null);
            }
        }catch (Exception ne) {
            Logger.e(ne);
        }
    }
}
