/*
 * Searches colleagues by keyword as the user types, shows the matching doctors in a
 * pull-to-refresh list, and opens a chat when one is tapped. Text changes and pull gestures call
 * searchPeople, which sends the request through the presenter; the answer comes back on
 * refreshDcotors or setHttpException. Only one request is in flight at a time: the inRequesting
 * flag drops new searches while one is pending, and each answer re-checks the box so that text
 * typed meanwhile starts a fresh search. All these paths share the paging state in mPage and
 * mDoctorList.
 */
package com.health.doctor.searchcolleague;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.health.doctor.ConstantDef;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.bean.DoctorInfoUseXbId;
import com.health.doctor.bean.DoctorListModel;
import com.peachvalley.utils.JSonUtils;
import com.xbcx.im.ui.ActivityType;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;
import com.seldafen.widget.ExEditText;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ColleagueSearchActivity extends DoctorBaseActivity implements ColleagueSearchView {

    private static final String TAG = ColleagueSearchActivity.class.getSimpleName();
    @BindView(com.seldafen.R.id.search_ex_edit_text)
    ExEditText mSearchInputTextView;
    @BindView(R.id.search_clear)
    View mSearchClearView;
    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    private LinearLayout mNoResultView;
    private ColleagueSearchPresenter doctorPresenter;
    private ColleagueAdapter mColleagueAdapter;
    /**
     * 1-based page of the request last sent; reset to 1 for each new keyword and raised by
     * loadMoreDoctors.
     */
    private int mPage = 1;
    /**
     * Keyword of the last sent request, compared with the box when an answer arrives to detect
     * typing done meanwhile.
     */
    private String mOldKeyWord;
    /**
     * Page size; a page with fewer rows than this is taken as the last one.
     */
    private final int mPage_num = 20;
    /**
     * Rows from page 1 through mPage, handed whole to the adapter after each change.
     */
    private final List<DoctorInfoUseXbId> mDoctorList = new ArrayList<>();

    /**
     * True from the moment a request is sent until its success or failure callback runs; guarded
     * by SearchLock.
     */
    private boolean inRequesting = false;
    private final Object SearchLock = new Object();

    /**
     * Run reflectively on failure; loadMoreDoctors sets it to roll back its page increment.
     */
    protected Method failCallMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_colleague);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        initTitle();
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_pull_refresh_view);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView = mPullRefreshListView.getRefreshableView();

        mNoResultView = (LinearLayout) findViewById(R.id.no_result_panel);

        mColleagueAdapter = new ColleagueAdapter(this);
        mColleagueAdapter.setFromType(ConstantDef.INTENT_PARAM_VALUE_FROM_TYPE_SEARCH_COLLEAGUE);
        mListView.setAdapter(mColleagueAdapter);
        mListView.setOnItemClickListener(hosOnItemClickListener);
        doctorPresenter = new ColleagueSearchPresenterImpl(this, this);

        mSearchClearView.setOnClickListener(mDeleteSearchKeyListener);
        mSearchInputTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.i("onTextChanged do nothing");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Logger.i("beforeTextChanged do nothing");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is checked before trimming, so whitespace-only text still sends a search
                // with an empty key; refreshDcotors then sees the blank box and clears the list
                // instead of showing the result.
                if (s.length() > 0) {
                    mPage = 1;
                    searchPeople(s.toString().trim());
                    mSearchClearView.setVisibility(View.VISIBLE);
                } else {
                    // Also reached through the clear button; wipes the results and hides the
                    // no-result panel so the list shows empty.
                    mSearchClearView.setVisibility(View.INVISIBLE);
                    mDoctorList.clear();
                    mColleagueAdapter.alertData(mDoctorList);
                    mNoResultView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
            }
        });
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                searchPeople(mSearchInputTextView.getText().toString().trim());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreDoctors();
            }
        });
    }

    private void initTitle() {
        decodeSystemTitle(R.string.search_conlleague, backClickListener);
    }
    
    /**
     * 列表项点击监听器实现
     */
    private final AdapterView.OnItemClickListener hosOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            if (ColleagueItemView.class.isInstance(view)) {
                ColleagueItemView itemView = (ColleagueItemView) view;
                DoctorInfoUseXbId info = itemView.getDoctor();
                // Without an xbkp user id there is no one to chat with, so the tap is logged and
                // dropped.
                if (StringUtil.isEmpty(info.getXbkp_user())){
                    Logger.e("doctor xbkp id is null, do not to single chat");
                    return;
                }
                ActivityType.launchChatActivity(ColleagueSearchActivity.this, 1, info.getXbkp_user(),info.getDoctor_name());
            }
        }
    };

    private final View.OnClickListener mDeleteSearchKeyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Setting empty text fires afterTextChanged, whose empty branch hides this button and
            // clears the list.
            mSearchInputTextView.setText("");
        }
    };
    
    @Override
    public void showProgress() {
        Logger.i("showProgress do nothing");
    }

    @Override
    public void hideProgress() {
        // Ends the pull indicator; the presenter calls this before it delivers each success or
        // failure.
        mPullRefreshListView.onRefreshComplete();
    }
    
    @Override
    public void setHttpException(String error) {
        mPullRefreshListView.onRefreshComplete();
        // Undoes a load-more page increment, if one was registered, before the retry below.
        callFailLoadMethod();
        synchronized (SearchLock) {
            inRequesting = false;
        }
        String newInputText = mSearchInputTextView.getText().toString().trim();
        // If a different keyword was typed while the failed request was pending, search for it
        // from page 1.
        if (newInputText.length() > 0 && !newInputText.equals(mOldKeyWord)) {
            mPage = 1;
            searchPeople(newInputText);
        }
    }

    @Override
    public void refreshDcotors(String result) {
        synchronized (SearchLock) {
            inRequesting = false;
        }
        /**
         * 先查看输入框是否有文字，如果有文字，并且和之前的文字不一样，重新查询
         * 关键字名字相同的时候直接显示刚才数据
         */
        String newInputText = mSearchInputTextView.getText().toString().trim();
        // Stale answer: the box changed after the request was sent, so the result is discarded and
        // the current text is searched; mPage is not reset on this path.
        if(newInputText.length() > 0 && !newInputText.equals(mOldKeyWord)){
            searchPeople(newInputText);
        } else {
            if (StringUtil.isEmpty(newInputText)){
                mDoctorList.clear();
                mColleagueAdapter.alertData(mDoctorList);
                mNoResultView.setVisibility(View.GONE);
            } else {
                // The payload sits under the top-level data object; an invalid model is logged and
                // the answer is dropped, leaving the list and the pull mode unchanged.
                JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
                DoctorListModel doctorModel = JSonUtils.parseObjectWithoutException(data.toJSONString(), DoctorListModel.class);
                if (doctorModel == null) {
                    Logger.e("invalid doctor model");
                    return;
                }
                // Page 1 replaces the rows and later pages append; for example, page 2 adds rows
                // 21-40 after the first twenty.
                if (mPage == 1)
                    mDoctorList.clear();
                mDoctorList.addAll(doctorModel.getDoctor_array());
                mColleagueAdapter.alertData(mDoctorList);
                // 没有下一面移除事件
                if (doctorModel.getDoctor_array().size() < mPage_num) {
                    // For example, 7 rows is fewer than 20, so pull-up is turned off and
                    // loadMoreDoctors cannot be reached.
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // A full page of 20 may have more rows behind it, so pull-up for the next page
                    // is enabled.
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // An empty accumulated list, such as page 1 with no hits, swaps the list for the
                // no-result panel.
                if (mDoctorList.isEmpty()) {
                    mNoResultView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    mNoResultView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * 根据用户名搜索
     */
    private void searchPeople(String key_word) {
        // A pending request wins: this call is dropped rather than queued, and the keyword check
        // in the callbacks picks up any later text.
        synchronized (SearchLock) {
            if (inRequesting) {
                return;
            }
        }
        synchronized (SearchLock) {
            inRequesting = true;
        }
        mOldKeyWord = key_word;
        doctorPresenter.searchDoctorArray(mPage, mPage_num, key_word);
    }

    private void loadMoreDoctors() {
        synchronized (SearchLock) {
            // Returns before mPage changes, so the counter stays matched to the rows already
            // shown.
            if (inRequesting) {
                return;
            }
        }
        mPage++;
        Logger.i("mPage:" + mPage);
        try {
            // Registers subApplicationPage for callFailLoadMethod. Nothing here clears it, so
            // later failed searches also run it, and its clamp keeps mPage at 1 or above.
            failCallMethod = ColleagueSearchActivity.class.getDeclaredMethod("subApplicationPage");
        } catch (Exception e) {
            Logger.e("loadMoreDoctors exception: " + e.getMessage());
        }
        searchPeople(mSearchInputTextView.getText().toString().trim());
    }

    /**
     * 请求失败之后调用，所以没有传递参数
     */
    protected void subApplicationPage() {
        Logger.d(TAG, "resore the dpage--");
            // Rolls back a failed load-more: page 3 becomes 2, while page 1 would become 0 and is
            // clamped back to 1.
            mPage--;
            if (mPage < 1) {
                mPage = 1;
            }
    }

    protected void callFailLoadMethod() {
        try {
            if (failCallMethod != null) {
                // Reflective call on this activity; any failure, including a missing method, is
                // only logged.
                failCallMethod.invoke(this);
            }
        } catch (Exception ne) {
            Logger.e("callFailLoadMethod exception: " + ne.getMessage());
        }
    }

}
