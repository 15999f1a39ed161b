/*
 * Pages through the feed in a pull-to-refresh list. Pulling down reloads page 1, pulling up asks
 * for the page after mPage, and onCreate starts with page 1 behind the loading view. Each reply
 * replaces the accumulated list on page 1, or appends to it otherwise, then hands the whole list
 * to the adapter. A tap hands the row's entry to openEntry, which starts the web screen inside
 * this app's package.
 */
package com.evtario.mvp.feed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtario.appbase.bean.InfoListEntity;
import com.evtario.appbase.event.RefreshFeedEvent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.health.im.AppSharedPreferencesHelper;
import com.health.im.BaseActivity;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.b.R;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.SystemFunction;
import com.seldafen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole feed ("discover"), page by page. A tap opens the entry's page in the web screen.
 * The first page is also posted as a RefreshFeedEvent so the home page card shows the latest.
 */
public class DisplayFeedActivity extends BaseActivity {

    /**
     * Also the end-of-feed test: a reply with fewer entries than this turns pull-up off.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Entries of all loaded pages in order. The adapter copies this list on each setData.
     */
    private final List<InfoListEntity> mFeed = new ArrayList<>();
    private FeedAdapter mAdapter;
    private PullToRefreshListView mListView;
    private TextView mEmptyView;
    private EvtarioHttpRequestUtil mRequest;
    /**
     * Page of the last successful reply. It is set only in onSuccess.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mvp_feed_list);
        decodeSystemTitle(getString(R.string.mvp_feed_title), backClickListener);
        mRequest = new EvtarioHttpRequestUtil(this);
        mEmptyView = (TextView) findViewById(R.id.mvp_feed_empty);
        mListView = (PullToRefreshListView) findViewById(R.id.mvp_feed_list);
        mAdapter = new FeedAdapter(this, false);
        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows built by FeedAdapter are FeedItemViews; any other view is skipped.
                if (view instanceof FeedItemView) {
                    openEntry(((FeedItemView) view).getData());
                }
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPage(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPage(mPage + 1);
            }
        });
        showLoadingView();
        loadPage(1);
    }

    private void openEntry(InfoListEntity entry) {
        if (entry == null || TextUtils.isEmpty(entry.getUrl())) {
            return;
        }
        // setPackage limits the implicit web action to activities of this app.
        Intent intent = new Intent(SystemFunction.launcherWebAction(this));
        intent.setPackage(getPackageName());
        intent.putExtra("title", entry.getName());
        intent.putExtra("url", entry.getUrl());
        startActivity(intent);
    }

    private void loadPage(final int page) {
        mRequest.getFeedList(page, PAGE_SIZE, AppSharedPreferencesHelper.getCurrentUserToken(), new HttpRequestListener() {
            @Override
            public void onSuccess(String body) {
                loaded();
                // A missing data object or info_list yields an empty page. On page 1 this still
                // clears the list, and it turns pull-up off.
                JSONObject data = JSONObject.parseObject(body).getJSONObject("data");
                JSONArray array = data == null ? null : data.getJSONArray("info_list");
                List<InfoListEntity> entries = array == null ? new ArrayList<InfoListEntity>()
                        : array.toJavaList(InfoListEntity.class);
                // Updated only on success, so after a failed pull-up the next pull-up asks for the
                // same page again.
                mPage = page;
                if (page == 1) {
                    mFeed.clear();
                    // Only the first page is posted, so the home card gets the newest entries and
                    // never a later page.
                    postEventBus(new RefreshFeedEvent(entries));
                }
                mFeed.addAll(entries);
                mAdapter.setData(mFeed);
                // Worked example: a reply with 20 entries keeps BOTH modes; a reply with 7
                // switches to PULL_FROM_START, so no further page can be requested.
                mListView.setMode(entries.size() < PAGE_SIZE ? PullToRefreshBase.Mode.PULL_FROM_START
                        : PullToRefreshBase.Mode.BOTH);
                // Based on the whole list rather than this page, so an empty later page does not
                // show the empty text over rows already loaded.
                mEmptyView.setVisibility(mFeed.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public boolean onFailure(int type, String msg) {
                loaded();
                ToastUtil.getInstance(DisplayFeedActivity.this).promptServerError(msg);
                return true;
            }
        });
    }

    /**
     * Both success and failure end here, hiding the first-load view and the pull indicator.
     */
    private void loaded() {
        dismissLoadingView();
        mListView.onRefreshComplete();
    }
}
