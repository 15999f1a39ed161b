/*
 * Shows the entries under one path and keeps paging state in mPage. Pull-down resets mPage to 1,
 * and pull-up advances it before asking the presenter. refreshNews cuts the shown list at the
 * page's start and appends the new page, and pull-up is switched off after a short page.
 * setHttpException steps mPage back when the failed page added nothing, so the same page is asked
 * for again. ArticleAdapter exposes its own list so refreshNews can edit it in place.
 */
package com.evtario.mvp.articlelist.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtario.mvp.articlelist.model.HosNews;
import com.evtario.mvp.articlelist.presenter.ArticleListPresenter;
import com.evtario.mvp.articlelist.presenter.ArticleListPresenterImpl;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.health.im.BaseActivity;
import com.seldafen.app.MyBaseAdapter;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Paged list of the entries under one path (extra "idPath"), titled by the "TITLE" extra, with
 * an optional cover picture on top ("cover", its page "cover_target" and title "cover_title").
 * Subclasses decide what a tap on an entry (a HosInformationItemView) opens.
 */
public abstract class ArticleListActivity extends BaseActivity implements NewsArrayView,
        AdapterView.OnItemClickListener {

    private static final String TAG = ArticleListActivity.class.getSimpleName();

    /**
     * Used both as the path of every request and as the presenter's list path, which lets the
     * replies reach refreshNews.
     */
    protected String mArticleListId;
    protected String mCoverTitle;
    protected String mCoverTarget;
    /** Page shown last (1-based) and the page size. */
    protected int mPage = 1;
    /**
     * The page size; refreshNews and setHttpException also use it to turn mPage into an item
     * offset.
     */
    protected int mPageNum = 20;
    protected ArticleListPresenter presenter;

    private PullToRefreshListView mListView;
    private TextView mEmptyView;
    private ArticleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mvp_article_list);
        // Without extras, an empty Bundle is used, so every getString below returns null and the
        // title falls back to "".
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mArticleListId = extras.getString("idPath");
        mCoverTitle = extras.getString("cover_title");
        mCoverTarget = extras.getString("cover_target");
        decodeSystemTitle(extras.getString("TITLE", ""), backClickListener);

        ImageView cover = (ImageView) findViewById(R.id.mvp_article_cover);
        String coverUrl = extras.getString("cover");
        // The cover is made visible and clickable only when a url was given.
        if (!TextUtils.isEmpty(coverUrl)) {
            cover.setVisibility(View.VISIBLE);
            Picasso.with(this).load(coverUrl).into(cover);
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCoverContent(v);
                }
            });
        }

        mEmptyView = (TextView) findViewById(R.id.mvp_article_empty);
        mListView = (PullToRefreshListView) findViewById(R.id.mvp_article_list);
        mAdapter = new ArticleAdapter();
        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 starts at offset 0, so refreshNews replaces the whole list.
                mPage = 1;
                loadPage(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request. If it fails, setHttpException may step
                // it back.
                mPage++;
                loadPage(false);
            }
        });

        // A null or empty hospital_id makes the presenter use the current hospital.
        presenter = new ArticleListPresenterImpl(this, this, mArticleListId, extras.getString("hospital_id"));
        loadPage(true);
    }

    private void loadPage(boolean showProgress) {
        presenter.getNewsArray(mPage, mPageNum, mArticleListId, showProgress);
    }

    /** Tap on the cover picture; this list opens nothing. */
    public void showCoverContent(View view) {
        Logger.d(TAG, "cover tapped: " + mCoverTarget);
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
        // This also ends the pull-to-refresh animation, so every reply stops it.
        mListView.onRefreshComplete();
    }

    /** The page replaces what was shown from its position on, so a reloaded page is not doubled. */
    @Override
    public void refreshNews(String result) {
        JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
        JSONArray array = data == null ? null : data.getJSONArray("news_array");
        // A body without data.news_array is only logged. The list, mode and empty view stay as
        // they were.
        List<HosNews> page = array == null ? null : array.toJavaList(HosNews.class);
        if (page == null) {
            Logger.e(TAG, "invalid article list: " + result);
            return;
        }
        List<HosNews> shown = mAdapter.items();
        // The cut point is capped at the list size. With mPage 3 and 45 shown, from is 40, so
        // items 40–44 are replaced. With 30 shown, from is 30 and nothing is removed.
        int from = Math.min((mPage - 1) * mPageNum, shown.size());
        shown.subList(from, shown.size()).clear();
        shown.addAll(page);
        mAdapter.notifyDataSetChanged();
        // A page shorter than mPageNum is taken as the last, so only pull-down remains.
        mListView.setMode(page.size() < mPageNum ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
        // The empty view depends on the whole list, not only on this page.
        mEmptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A failed next page is asked for again by the next pull-up. */
    @Override
    public void setHttpException(String error) {
        // The page is stepped back only when the failed page started at or past the shown items.
        // For example, mPage 3 with 40 shown gives 40 >= 40, so mPage goes back to 2. Page 1 is
        // never stepped back.
        if (mPage > 1 && (mPage - 1) * mPageNum >= mAdapter.getCount()) {
            mPage--;
        }
        ToastUtil.getInstance(this).promptServerError(error);
    }

    private final class ArticleAdapter extends MyBaseAdapter<HosNews> {

        ArticleAdapter() {
            super(ArticleListActivity.this);
        }

        /**
         * Returns the adapter's own list, not a copy, so changes made by refreshNews show after
         * notifyDataSetChanged.
         */
        List<HosNews> items() {
            return mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public HosNews getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is the entry's own id, not its position.
            return mList.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a HosInformationItemView is reused; any other convertView is replaced.
            HosInformationItemView view = convertView instanceof HosInformationItemView
                    ? (HosInformationItemView) convertView : new HosInformationItemView(mContext);
            view.setNews(getItem(position));
            return view;
        }
    }
}
