package com.evtario.appbase.view.paging;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSONObject;
import com.seldafen.b.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.Logger;

import java.util.List;

/**
 * Loads a list page by page and hands each item to buildCard.
 *
 * The first page starts at item 0; each next page starts after the items loaded so far. A page
 * with fewer items than the page size is the last one: onLastItemLoaded runs, pull-up is switched
 * off and loadNextPage does nothing more until the list is loaded again from the first page.
 * An empty first page shows the empty view. A failure on an empty list shows the error view;
 * with items already shown it only prompts.
 *
 * @param <T> the item type
 */
public abstract class PagingLoadPresenter<T extends PagingLoadData> implements PagingLoadContract.Presenter {

    public static final int DEFAULT_PAGE_SIZE = 20;

    protected final String TAG = getClass().getSimpleName();

    private final PagingLoadContract.View mView;
    private final Context mContext;
    private PagingLoadContract.Interactor mInteractor;

    private int mLoadedCount;
    private boolean mHasMore = true;
    /** Answers of requests older than the latest are dropped. */
    private int mRequestSeq;

    public PagingLoadPresenter(PagingLoadContract.View view, Context context) {
        mView = view;
        mContext = context;
    }

    @Override
    public void loadFirstPage(boolean showProgress) {
        load(0, showProgress);
    }

    @Override
    public void loadNextPage(boolean showProgress) {
        if (!mHasMore) {
            mView.onRefreshComplete();
            return;
        }
        load(mLoadedCount, showProgress);
    }

    @Override
    public void reload(boolean showProgress) {
        loadFirstPage(showProgress);
    }

    /** Number of items asked for per page. */
    protected int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    /** Builds the card of one item. */
    public abstract void buildCard(T model);

    /**
     * Parses the response's data object (as JSON text) into a page; null when it cannot be
     * parsed.
     */
    protected abstract PagingLoadModel parseJsonToObject(String json);

    /**
     * Called once the last page is in. Switches pull-up off; subclasses may add a closing card
     * first.
     */
    protected void onLastItemLoaded() {
        mView.updatePullToRefreshViewMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void load(final int startIndex, boolean showProgress) {
        final int seq = ++mRequestSeq;
        if (!isNetworkAvailable()) {
            mView.onRefreshComplete();
            if (mView.isFirstItem()) {
                mView.showNoInternetView();
            } else {
                mView.showErrorResponsePrompt(mContext.getString(R.string.appbase_no_network));
            }
            return;
        }
        if (showProgress) {
            mView.showProgress();
        }
        if (mInteractor == null) {
            mInteractor = getPagingLoadInteractor(mContext);
        }
        mInteractor.loadPage(startIndex, getPageSize(), "", new HttpRequestListener() {
            @Override
            public void onSuccess(String body) {
                if (seq == mRequestSeq && !mView.isFinishing()) {
                    onPageLoaded(startIndex, body);
                }
            }

            @Override
            public boolean onFailure(int type, String msg) {
                if (seq == mRequestSeq && !mView.isFinishing()) {
                    onPageFailed(startIndex, msg);
                }
                return true;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void onPageLoaded(int startIndex, String body) {
        mView.hideProgress();
        mView.onRefreshComplete();

        PagingLoadModel model = null;
        try {
            JSONObject data = JSONObject.parseObject(body).getJSONObject("data");
            if (data != null) {
                model = parseJsonToObject(data.toJSONString());
            }
        } catch (Exception e) {
            Logger.e(TAG, "Invalid page: " + e.getMessage());
        }
        if (model == null) {
            onPageFailed(startIndex, mContext.getString(R.string.appbase_invalid_response));
            return;
        }

        if (startIndex == 0) {
            mView.clearAllUI();
            mLoadedCount = 0;
        }
        List<? extends PagingLoadData> items = model.getPagingLoadDataList();
        int size = items == null ? 0 : items.size();
        if (startIndex == 0 && size == 0) {
            mHasMore = false;
            mView.showEmptyDataView();
            mView.updatePullToRefreshViewMode(PullToRefreshBase.Mode.PULL_FROM_START);
            return;
        }

        mView.showContentView();
        for (int i = 0; i < size; i++) {
            PagingLoadData item = items.get(i);
            item.setShowDividerView(!mView.isFirstItem());
            buildCard((T) item);
        }
        mLoadedCount += size;

        mHasMore = size >= getPageSize();
        if (mHasMore) {
            mView.updatePullToRefreshViewMode(PullToRefreshBase.Mode.BOTH);
        } else {
            onLastItemLoaded();
        }
    }

    private void onPageFailed(int startIndex, String msg) {
        mView.hideProgress();
        mView.onRefreshComplete();
        if (startIndex == 0 && mView.isFirstItem()) {
            mView.showErrorResponseView();
        }
        mView.showErrorResponsePrompt(msg);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return true;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
