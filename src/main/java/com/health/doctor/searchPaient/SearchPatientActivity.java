/*
 * Searches patients by name as the user types and pages through the matches with pull gestures on
 * the list. Text edits, pull-down and pull-up all lead to searchPeople, which records the keyword
 * and sends one request at a time through the presenter. The presenter answers through
 * refreshMyFriends or setHttpException. inRequesting, guarded by SearchLock, drops new searches
 * while a request is running, and both callbacks clear it and search again if the box text has
 * changed meanwhile. Tapping a row opens that patient's detail screen.
 */
package com.health.doctor.searchPaient;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.bean.PatientInfo;
import com.health.doctor.bean.PatientModel;
import com.health.doctor.myfriends.MyFriendsAdapter;
import com.health.doctor.myfriends.MyFriendsItemView;
import com.health.doctor.myfriends.MyFriendsPresenter;
import com.health.doctor.myfriends.MyFriendsPresenterImpl;
import com.health.doctor.myfriends.MyFriendsView;
import com.health.doctor.paientdetail.PatientDetailActivity;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.widget.ExEditText;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SearchPatientActivity extends DoctorBaseActivity implements MyFriendsView {
    private static final String TAG = SearchPatientActivity.class.getSimpleName();
    @BindView(com.seldafen.R.id.search_ex_edit_text)
    ExEditText mSearchInputTextView;

    @BindView(R.id.no_result_panel)
    View mSearchNoResultView;

    @BindView(R.id.search_clear)
    View mSearchClearView;

    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;

    private MyFriendsAdapter mFriendsAdapter;

    /**
     * Page number sent with each request, starting at 1; it goes back to 1 for a new keyword or a
     * pull-down and is raised by loadMoreFriends.
     */
    private int mPage = 1;
    /**
     * Page size sent to the server; a page shorter than this is taken as the last one.
     */
    private final int mPage_num = 20;
    /**
     * Holds every page loaded so far for the current keyword; page 1 replaces it and an empty
     * search box clears it.
     */
    private final List<PatientInfo> mPatientList = new ArrayList<>();
    /**
     * Keyword of the last request sent, compared with the box text when a response arrives.
     */
    private String mOldKeyWord;
    private MyFriendsPresenter presenter;
    private boolean inRequesting = false;    //控制搜索接口子调用
    private final Object SearchLock = new Object();
    /**
     * Run by callFailLoadMethod when a request fails; loadMoreFriends points it at
     * subApplicationPage so a failed page load undoes its page increment.
     */
    protected Method failCallMethod;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_paient);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initTitle();
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_pull_refresh_view);
        // Pull gestures stay off until refreshMyFriends gets a result and chooses a mode.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPullRefreshListView.getRefreshableView();
        mListView.setOnItemClickListener(paientListItemClick);
        mFriendsAdapter = new MyFriendsAdapter(this);
        mFriendsAdapter.setFromType(MyFriendsItemView.FROMTYPE_SEARCH_PAIENT);
        mListView.setAdapter(mFriendsAdapter);

        mSearchClearView.setOnClickListener(mDeleteSearchKeyListener);
        mSearchInputTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Logger.i("onTextChanged do nothing");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.i("beforeTextChanged do nothing");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty edit starts a new search from page 1; emptying the box resets the
                // list and hides the no-result panel without any request.
                if (s.length() > 0) {
                    mPage = 1;
                    // Ignored if a request is already running; its response handler then searches
                    // the newer text.
                    searchPeople(s.toString());
                    mSearchClearView.setVisibility(View.VISIBLE);
                } else {
                    mSearchClearView.setVisibility(View.INVISIBLE);
                    mPatientList.clear();
                    mFriendsAdapter.alertData(mPatientList);
                    mSearchNoResultView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
            }
        });
        mFriendsAdapter = new MyFriendsAdapter(this);
        mListView.setAdapter(mFriendsAdapter);
        presenter = new MyFriendsPresenterImpl(this, this);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            /** 下拉触发刷新 */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                searchPeople(mSearchInputTextView.getText().toString());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreFriends();
            }
        });
    }

    private void initTitle() {
        decodeSystemTitle(R.string.search_conlleague, backClickListener);
    }

    @Override
    public void showProgress() {
        Logger.i("showProgress do nothing");
    }

    @Override
    public void hideProgress() {
        // Also ends the pull-to-refresh spinner started by a pull gesture.
        mPullRefreshListView.onRefreshComplete();
    }

    @Override
    public void refreshMyFriends(String result) {
        synchronized (SearchLock) {
            inRequesting = false;
        }
        // searchPeople ignored any typing while the request ran. If the box now holds a different
        // keyword, this result is discarded and any non-empty current text is searched instead.
        String newInputText = mSearchInputTextView.getText().toString();
        if (!newInputText.equals(mOldKeyWord)) {
            if (newInputText.length() > 0) {
                searchPeople(newInputText);
            }
            return;
        }
        // The "data" object is turned back into JSON text and parsed into a PatientModel; a parse
        // failure or a missing patient array leaves the shown list unchanged.
        JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
        PatientModel patientModel = JSonUtils.parseObjectWithoutException(data.toJSONString(), PatientModel.class);
        if (patientModel == null) {
            Logger.d(TAG, "refreshMyFriends, invalid patient model result = " + result);
            return;
        }

        List<? extends PatientInfo> patientArray = patientModel.getPatient_array();
        if (patientArray == null) {
            Logger.d(TAG, "patient array size is 0");
            return;
        }
        // Page 1 replaces earlier results; later pages append to them.
        if (mPage == 1) {
            mPatientList.clear();
        }
        mPatientList.addAll(patientArray);
        mFriendsAdapter.setFilterStr(newInputText);
        mFriendsAdapter.setFromType(MyFriendsItemView.FROMTYPE_SEARCH_PAIENT);
        mFriendsAdapter.alertData(mPatientList);
        // With a page size of 20, a page of 7 rows means no more pages, so only pull-down stays
        // enabled; a full page of 20 also enables pull-up.
        if (patientArray.size() < mPage_num) {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        if (mPatientList.isEmpty()) {
            mSearchNoResultView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mSearchNoResultView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setHttpException(String error) {
        // On failure the spinner stops and failCallMethod runs before the flag is cleared; the
        // changed-text check then works as in refreshMyFriends, except that it resets the page to
        // 1.
        mPullRefreshListView.onRefreshComplete();
        callFailLoadMethod();
        synchronized (SearchLock) {
            inRequesting = false;
        }
        String newInputText = mSearchInputTextView.getText().toString();
        if (newInputText.length() > 0 && !newInputText.equals(mOldKeyWord)) {
            mPage = 1;
            searchPeople(newInputText);
        }
    }

    /**
     * Returns while a request is running, so the page is not raised for a request that would never
     * be sent.
     */
    private void loadMoreFriends() {
        synchronized (SearchLock) {
            if (inRequesting) {
                return;
            }
        }
        mPage = mPage + 1;
        Logger.i("mPage:" + mPage);
        try {
            // Looked up by name as a no-argument method; a lookup error is only logged and leaves
            // failCallMethod unchanged.
            failCallMethod = SearchPatientActivity.class.getDeclaredMethod("subApplicationPage");
        } catch (Exception e) {
            Logger.e("loadMoreFriends exception: " + e.getMessage());
        }
        searchPeople(mSearchInputTextView.getText().toString());
    }

    /**
     * Called by reflection through failCallMethod; it never lets the page drop below 1. Example: a
     * failed request for page 3 leaves mPage at 2.
     */
    protected void subApplicationPage() {
        Logger.d(TAG, "resore the dpage--");
        mPage--;
        if (mPage < 1) {
            mPage = 1;
        }
    }

    /**
     * Any error from invoking the method is logged and swallowed, so the rest of the failure
     * handling still runs.
     */
    protected void callFailLoadMethod() {
        try {
            if (failCallMethod != null) {
                failCallMethod.invoke(this);
            }
        } catch (Exception ne) {
            Logger.e("callFailLoadMethod exception: " + ne.getMessage());
        }
    }

    /**
     * Sends no request while another is running; otherwise it sets the flag, keeps the keyword for
     * the response check, and asks for page mPage of mPage_num rows matched on "search_name".
     */
    private void searchPeople(String keyWord) {
        synchronized (SearchLock) {
            if (inRequesting) {
                return;
            }
        }
        synchronized (SearchLock) {
            inRequesting = true;
        }
        mOldKeyWord = keyWord;
        presenter.getPatientArray(mPage, mPage_num, "search_name", keyWord);
    }

    private final View.OnClickListener mDeleteSearchKeyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing the text fires afterTextChanged with empty input, which resets the list.
            mSearchInputTextView.setText("");
        }
    };

    AdapterView.OnItemClickListener paientListItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only MyFriendsItemView rows carry a patient; any other row view is ignored.
            if (MyFriendsItemView.class.isInstance(view)) {
                MyFriendsItemView itemView = (MyFriendsItemView) view;
                PatientInfo item = itemView.getUser();
                Bundle bd = new Bundle();
                bd.putString("patient_guid", item.getPatient_guid());
                startActivityBase(PatientDetailActivity.class, bd);
            }
        }
    };
}
