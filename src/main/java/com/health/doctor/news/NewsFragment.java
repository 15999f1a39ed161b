/*
 * Shows one news category as a paged list. The category comes from the fragment arguments.
 * onViewCreated wires the list, and onActivityCreated creates the adapter and presenters before
 * the first syncData call, which asks for page mPage of mPage_num items for the category id.
 * refreshNews resets the list on page 1, appends on later pages, and enables pull-up only after a
 * full page. A pull-up raises mPage and registers subApplicationPage, so setHttpException can step
 * the page back after a failure. Tapping an unread item marks it read, lowers the category's
 * unread count, broadcasts that count, and then opens the article.
 */
package com.health.doctor.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.health.doctor.IntentUtils;
import com.health.doctor.bean.HosNewsModel;
import com.health.doctor.bean.NewsTypeModel;
import com.health.doctor.event.RefreshNewsCountEvent;
import com.health.doctor.news.status.NewStatusPresenter;
import com.health.doctor.news.status.NewsStatusPresenterImpl;
import com.health.doctor.newsarray.NewsArrayPresenter;
import com.health.doctor.newsarray.NewsArrayPresenterImpl;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.utils.JSonUtils;
import com.evtario.appbase.event.PageStatusReloadEvent;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.evtario.mvp.articlelist.model.HosNews;
import com.evtario.mvp.articlelist.view.NewsArrayView;
import com.evtario.mvp.articlelist.view.NewsStatusView;
import com.seldafen.R;
import com.seldafen.app.BaseFragment;
import com.seldafen.util.EventBusUtils;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment implements NewsArrayView, NewsStatusView {

    /**
     * Key shared by newInstance, which writes the category, and onCreate, which reads it.
     */
    private static final String ARG_PARAM_NEWS_TYPE_ENTITY = "newsTypeEntity";

    private View mRootView;

    @BindView(com.seldafen.b.R.id.news_list_view)
    PullToRefreshListView mPullToRefreshListView;

    @BindView(R.id.page_status_view)
    PageNullOrErrorView mPageNullOrErrorView;
    private final String TAG = getClass().getSimpleName();

    private NewsArrayPresenter mNewsArrayPresenter;
    private NewStatusPresenter mNewsStatusPresenter;

    private List<HosNews.HosNewsItem> mNewsItemList;

    private NewsAdapter mNewsAdapter;

    private ListView mListView;

    private NewsTypeModel mNewsTypeModel;

    /**
     * One-based page number. Page 1 means the list is reset when the reply comes in.
     */
    private int mPage = 1;

    /**
     * Page size. A reply shorter than this is treated as the last page.
     */
    private final int mPage_num = 20;

    /**
     * Create the fragment through this method and not the bare constructor, or mNewsTypeModel
     * stays null.
     */
    public static NewsFragment newInstance(NewsTypeModel newsTypeModel) {

        NewsFragment newsFragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_PARAM_NEWS_TYPE_ENTITY, newsTypeModel);

        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    public NewsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments mNewsTypeModel stays null, so syncData logs and sends no request.
        if (bundle == null) {
            Logger.e(TAG, "bundle is null");
        } else {
            mNewsTypeModel = bundle.getParcelable(ARG_PARAM_NEWS_TYPE_ENTITY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(com.seldafen.b.R.layout.fragment_news, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView reads mPullToRefreshListView, so that field must already be set at this point.
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initData needs mListView from initView and also mActivity, and syncData
        // needs the presenters that initData creates.
        initData();
        syncData();
    }

    private void initView() {
        mListView = mPullToRefreshListView.getRefreshableView();

        // Set a listener to be invoked when the list should be refreshed.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreNews();
            }
        });
    }

    private void initData() {
        mNewsItemList = new ArrayList<>();
        mNewsAdapter = new NewsAdapter(mActivity);

        mListView.setAdapter(mNewsAdapter);
        mListView.setOnItemClickListener(mNewsOnItemClickListener);

        mNewsArrayPresenter = new NewsArrayPresenterImpl(this, mActivity);
        mNewsStatusPresenter = new NewsStatusPresenterImpl(this, mActivity);
    }

    private void syncData() {
        // When offline, the no-internet view replaces the list and no request is sent.
        if (!isNetworkAvailable()) {
            PageNullOrErrorView.showNoInternetView(mPageNullOrErrorView);
            mPullToRefreshListView.setVisibility(View.GONE);
        } else {
            PageNullOrErrorView.hide(mPageNullOrErrorView, mPullToRefreshListView);
            // A non-empty type string is required, but the request itself is keyed by the numeric
            // type_id.
            if (mNewsTypeModel == null || mNewsTypeModel.getType().isEmpty()) {
                Logger.e(TAG, "syncData, invalid news type");
            } else {
                mNewsArrayPresenter.getNewsArray(mPage, mPage_num, String.valueOf(mNewsTypeModel.getType_id()));
            }
        }
    }

    @Override
    public void updateNewsStatusFinished(String result) {
        Logger.d(TAG, "news status update finish " + result);
    }

    @Override
    public boolean isActive() {
        return mActivity != null && !mActivity.isFinishing() && !isDetached();
    }

    @Override
    public void showProgress() {
        //加载更多时, 也会调用showProgress()
        if (1 == mPage && (mNewsItemList == null || mNewsItemList.isEmpty())) {
            showLoadingView(mRootView);
        }
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
        mPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void refreshNews(String result) {
        // The reply must be JSON with a "data" object; anything else fails here.
        JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
        HosNewsModel hosNewsModel = JSonUtils.parseObjectWithoutException(data, HosNewsModel.class);

        if (hosNewsModel == null || hosNewsModel.getNews_array() == null) {
            Logger.e(TAG, "refreshNews, invalid news result = " + result);
        } else {
            List<HosNews.HosNewsItem> hosNewsItems = hosNewsModel.getNews_array();
            // Example: page 1 returns 20 items and page 2 returns 7, which leaves 27 items with
            // pull-up disabled.
            if (1 == mPage) {
                mNewsItemList.clear();
            }

            mNewsItemList.addAll(hosNewsItems);
            mNewsAdapter.alertData(mNewsItemList);

            //分页加载
            if (hosNewsItems.size() < mPage_num) {
                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }

            // Reached when page 1 comes back empty; the empty-data view replaces the list.
            if (mNewsItemList.isEmpty()) {
                PageNullOrErrorView.showResponseNullDataView(mPageNullOrErrorView, "");
                mPullToRefreshListView.setVisibility(View.GONE);
            } else {
                PageNullOrErrorView.hide(mPageNullOrErrorView, mPullToRefreshListView);
            }
        }
    }

    @Override
    public void setHttpException(String error) {
        mPullToRefreshListView.onRefreshComplete();
        // The check sees mPage before callFailLoadMethod rolls it back. Example: if page 2 fails,
        // a toast is shown and mPage then returns to 1.
        if (1 == mPage && mNewsItemList.isEmpty()) {
            //获取新闻失败时，只有当获取第一页新闻数据并且失败，才显示错误页面
            PageNullOrErrorView.showResponseErrorView(mPageNullOrErrorView);
            mPullToRefreshListView.setVisibility(View.GONE);
        } else {
            ToastUtil.getInstance(mActivity).makeText(error);
        }
        callFailLoadMethod();
    }

    // ##### 分页相关代码 #####
    protected Method failCallMethod;
    private void loadMoreNews() {
        mPage++;
        Logger.i("mPage:" + mPage);

        try {
            // subApplicationPage is looked up by name through reflection. If the lookup fails, the
            // error is logged and the earlier value is kept.
            failCallMethod = NewsFragment.class.getDeclaredMethod("subApplicationPage", (Class[]) null);
        } catch (Exception e) {
            Logger.e( "loadMoreNews exception: " + e.getMessage());
        }

        syncData();
    }

    protected void subApplicationPage() {
        Logger.d(TAG, "resore the dpage--");
        // The page is floored at 1, so a failure on page 1 leaves it on page 1.
        mPage--;

        if (mPage < 1) {
            mPage = 1;
        }
    }

    protected void callFailLoadMethod(){
        try {
            if (failCallMethod != null) {
                // The method is called on this fragment with no arguments; any reflection error is
                // logged and not rethrown.
                failCallMethod.invoke(this, (Object[]) null);
            }
        } catch (Exception ne) {
            Logger.e("callFailLoadMethod exception: " + ne.getMessage());
        }
    }

    AdapterView.OnItemClickListener mNewsOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (NewsItemView.class.isInstance(view)) {
                NewsItemView fv = (NewsItemView) view;
                HosNews tmpNews = fv.getNews();
                if (tmpNews == null) {
                    Logger.w("onItemClick news is null.");
                } else {
                    // Only unread items send the status update and lower the count. Read items
                    // just open.
                    if (!tmpNews.isAlready_read()) {
                        mNewsStatusPresenter.updateNewsStatus(tmpNews.getId(), AppSharedPreferencesHelper.getCurrentUid());
                        fv.refreshReadStatus();

                        // The count never goes below zero; an unread count of 0 stays 0.
                        int unReadCount = mNewsTypeModel.getUnread_num() - 1;
                        if (unReadCount < 0) {
                            unReadCount = 0;
                        }
                        mNewsTypeModel.setUnread_num(unReadCount);
                        EventBusUtils.postEventBus(new RefreshNewsCountEvent(mNewsTypeModel));
                    }
                    // The article opens whether or not the item had already been read.
                    IntentUtils.gotoWebViewActivity(mActivity, getString(com.seldafen.b.R.string.title_activity_news_detail), tmpNews.getUrl());
                }
            }
        }
    };

    //接收eventbus数据
    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof PageStatusReloadEvent) {
            // A reload event runs syncData again for the current mPage.
            syncData();
        } else {
            super.onEventMainThread(event);
        }
    }
}
