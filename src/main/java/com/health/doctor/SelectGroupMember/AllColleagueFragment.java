/*
 * Loads the user's colleagues page by page and shows them in a list sectioned by initial letter,
 * with a pinned header and an index bar, so the user can pick group members there or from a name
 * search. Data comes from the presenter into refreshMyFriends. A background parse task appends
 * each page to mColleagueList, and an event-bus event brings the outcome back to the main thread.
 * There it either requests the next page or starts Poplulate to build the sectioned list. Every
 * pick is forwarded to the host activity through SelectPeopleListener, while refreshSinglePeople
 * and refrehAdapter are public hooks for redrawing selection state.
 */
package com.health.doctor.SelectGroupMember;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.bean.AllColleagueModel;
import com.health.doctor.bean.BasePeopleInfo;
import com.health.doctor.bean.DoctorInfo;
import com.health.doctor.bean.DoctorInfoUseXbId;
import com.health.doctor.event.GetColleageInfoEndEvent;
import com.health.doctor.event.RemoveCheckedEvent;
import com.health.doctor.event.SelectpeopleCheckedEvent;
import com.health.doctor.myfriends.MyFriendsPresenter;
import com.health.doctor.myfriends.MyFriendsPresenterImpl;
import com.health.doctor.myfriends.MyFriendsView;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.utils.JSonUtils;
import com.evtario.appbase.sort.SortByPinYinIgnoreCase;
import com.evtario.appbase.sort.SortUtils;
import com.evtario.appbase.view.listviewfilter.IndexBarView;
import com.evtario.appbase.view.listviewfilter.PinnedHeaderListView;
import com.seldafen.app.BaseFragment;
import com.seldafen.b.R;
import com.seldafen.util.EventBusUtils;
import com.seldafen.util.Logger;
import com.seldafen.util.SystemFunction;
import com.seldafen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AllColleagueFragment extends BaseFragment implements MyFriendsView {

    /**
     * Page size sent to the presenter; a page that returns exactly this many entries (1000) is
     * taken to mean another page may follow.
     */
    private static final int PAGE_NUMBER = 1000;

    private PinnedHeaderListView mListView;

    /**
     * Raw colleagues from every page fetched so far, without section headers; the parse task
     * writes it on a background thread and search reads it, so those accesses lock on the list
     * itself.
     */
    private final List<DoctorInfoUseXbId> mColleagueList = new ArrayList<>();

    /**
     * Display list for the pinned-header adapter: a synthetic header entry for each initial
     * letter, followed by that letter's colleagues, rebuilt by Poplulate.
     */
    private final List<DoctorInfoUseXbId> mAllColleagueList = new ArrayList<>();

    /**
     * Indices into mAllColleagueList where each header entry sits, shared with the adapter and the
     * index bar.
     */
    private final List<Integer> mListSectionPos = new ArrayList<>();

    private IndexBarView mIndexBarView;

    /**
     * Names and section letters appended in the same order as mAllColleagueList and handed to the
     * index bar.
     */
    private final List<String> mListItems = new ArrayList<>();

    private AllColleaguePinnedHeaderAdapter mAllColleagueAdapter;

    private ListView search_result_lv;

    private SearchColleagueAdapter mSearchColleagueAdapter;

    private View page_status_view;

    private View search_header_tv;

    /**
     * Colleagues already chosen before this screen opened; Poplulate marks matching entries as
     * display-only, so these setters must run before the list is built.
     */
    private final List<DoctorInfoUseXbId> mIntentSelectColleagueList = new ArrayList<>();

    /**
     * 1-based number of the next page to request; page 1 also discards previously parsed data.
     */
    private int mPage = 1;

    /**
     * True from a page request until the sectioned list is built or a request fails; hideProgress
     * keeps the loading view up while it is set, so one loading view spans all pages.
     */
    private boolean loading = false;

    private MyFriendsPresenter presenter;

    private View view;

    private Activity mActivity;

    private ParseColleagueDataTask mParseColleagueDataTask;

    private SelectPeopleListener selectListener;

    /**
     * First visible row of the search list at the last drag, used to tell whether the list really
     * moved.
     */
    private int lastVisibleItemPosition;

    private boolean scrollFlag = false;// 标记是否滑动

    static AllColleagueFragment newInstance() {
        final AllColleagueFragment f = new AllColleagueFragment();

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        // The host must be a SelectGroupSelectActivity, otherwise this cast throws
        // ClassCastException on attach.
        selectListener = (SelectGroupSelectActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        // Only a task in RUNNING state is cancelled, so an in-flight parse does not post a result
        // for a destroyed fragment.
        if ((mParseColleagueDataTask != null)
                && (AsyncTask.Status.RUNNING == mParseColleagueDataTask.getStatus())) {
            mParseColleagueDataTask.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_colleague, container, false);

        mListView = (PinnedHeaderListView) view.findViewById(R.id.list_view);

        search_result_lv = (ListView) view.findViewById(R.id.search_result_lv);

        mSearchColleagueAdapter = new SearchColleagueAdapter(mActivity);

        search_result_lv.setAdapter(mSearchColleagueAdapter);

        search_header_tv = view.findViewById(R.id.search_header_tv);

        page_status_view = view.findViewById(com.seldafen.R.id.page_status_view);

        // In search results, picking yourself only shows a tip and display-only (ENABLE) entries
        // are ignored; any other entry goes to the host and its row's check mark is updated in
        // place.
        search_result_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only rows built as SearchColleagueItemView carry a doctor; any other row view is
                // ignored.
                if (SearchColleagueItemView.class.isInstance(view)) {
                    SearchColleagueItemView tmpItem = (SearchColleagueItemView) view;
                    DoctorInfoUseXbId tmpInfo = tmpItem.getDoctor();
                    if (AppSharedPreferencesHelper.getCurrentUid().equals(tmpInfo.getDoctor_guid())) {
                        ToastUtil.getInstance(mActivity).makeText(getString(
                                R.string.group_chat_select_self_tips));
                    } else if (tmpInfo.getSelect_status() != DoctorInfo.SELECT_STATUS_ENABLE) {
                        doSelectedPeople(tmpItem.getDoctor(), false);
                        tmpItem.setSelectStatus();
                    }
                }
            }
        });

        // The sectioned list follows the same rules, but no row view is touched here; redrawing
        // goes through refreshSinglePeople or refrehAdapter.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAllColleagueAdapter != null) {
                    DoctorInfoUseXbId clickColleague = (DoctorInfoUseXbId) mAllColleagueAdapter.getItem(position);
                    if (AppSharedPreferencesHelper.getCurrentUid().equals(
                            clickColleague.getDoctor_guid())) { // 不能选择自己
                        ToastUtil.getInstance(mActivity).makeText(getString(
                                R.string.group_chat_select_self_tips));
                    } else if (clickColleague.getSelect_status() == DoctorInfo.SELECT_STATUS_ENABLE) {
                        Logger.i("this item do not support click ");
                    } else {
                        doSelectedPeople(clickColleague, false);
                    }
                }
            }
        });

        // Only the search list gets the keyboard-hiding listener; the sectioned list's scroll
        // listener is its adapter, set in initListView.
        search_result_lv.setOnScrollListener(listViewScrollListener);

        // The presenter reports back through this fragment's MyFriendsView methods: showProgress,
        // hideProgress, refreshMyFriends and setHttpException.
        presenter = new MyFriendsPresenterImpl(this, mActivity);

        // Needs mListView and mActivity, so it runs after the view lookups; data only arrives
        // later, from onActivityCreated.
        initListView();
        return view;
    }

    /**
     * isHolListClick is false for taps in this fragment and true when a removal arrives through
     * RemoveCheckedEvent.
     */
    private void doSelectedPeople(DoctorInfoUseXbId clickColleague, boolean isHolListClick) {
        selectListener.selectColleague(clickColleague, isHolListClick);
    }

    /**
     * Toggles one colleague between SELECTED and NORMAL, leaving any other state such as ENABLE as
     * it is. The entry is found with equals, so the argument may be a different instance for the
     * same colleague; if nothing matches, only an error is logged.
     */
    public void refreshSinglePeople(DoctorInfoUseXbId clickColleague) {
        int pos = mAllColleagueList.indexOf(clickColleague);
        if (pos == -1) {
            Logger.e("item click have no this item");
        } else {
            DoctorInfoUseXbId tmpSelectInfo = mAllColleagueList.get(pos);
            if (tmpSelectInfo.getSelect_status() == DoctorInfo.SELECT_STATUS_SELECTED) {
                tmpSelectInfo.setSelect_status(DoctorInfo.SELECT_STATUS_NORMAL);
            } else if (tmpSelectInfo.getSelect_status() == DoctorInfo.SELECT_STATUS_NORMAL) {
                tmpSelectInfo.setSelect_status(DoctorInfo.SELECT_STATUS_SELECTED);
            }

            mAllColleagueAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page request starts here, once the view and the presenter exist.
        syncData();
    }

    private void syncData() {
        loading = true;

        // Requests one page of kind doctor; the answer comes back through refreshMyFriends or
        // setHttpException.
        presenter.getColleagueArray(mPage, PAGE_NUMBER, "doctor");
    }

    @Override
    public void showProgress() {
        // Avoids stacking a second loading view when one is already shown, as happens on each
        // following page.
        if ((loadingView == null) || !loadingView.isShown()) {
            showLoadingView(view);
        }
    }

    @Override
    public void hideProgress() {
        // While pages are still loading or the list is being built, the presenter's hide calls
        // leave the loading view up.
        if (!loading) {
            dismissLoadingView();
        }
    }

    @Override
    public void refreshMyFriends(String result) {
        if ((mActivity != null) && !mActivity.isFinishing()) {
            // A new task is needed for each page because an AsyncTask runs only once; the field
            // keeps the latest one so onDestroy can cancel it.
            mParseColleagueDataTask = new ParseColleagueDataTask();
            mParseColleagueDataTask.execute(result);
        }
    }

    @Override
    public void setHttpException(String error) {
        if ((mActivity != null) && !mActivity.isFinishing()) {
            // Clearing loading lets the next hideProgress dismiss the loading view; mPage keeps
            // its value.
            loading = false;
            ToastUtil.getInstance(mActivity).makeText(error);
        }
    }

    /**
     * Sets up the sectioned list with an empty adapter, a pinned header, an index bar and a
     * preview view; the index bar is kept so setListAdaptor can feed it data later.
     */
    private void initListView() {
        mAllColleagueAdapter = new AllColleaguePinnedHeaderAdapter(mActivity);
        mListView.setAdapter(mAllColleagueAdapter);
        LayoutInflater tmpInflater = (LayoutInflater) mActivity.getSystemService(
                mActivity.LAYOUT_INFLATER_SERVICE);
        // 置顶条目的默认UI
        View tmpPinnedHeaderView = tmpInflater.inflate(R.layout.section_row_view, mListView, false);
        mListView.setPinnedHeaderView(tmpPinnedHeaderView);
        // 右边索引条的UI
        mIndexBarView = (IndexBarView) tmpInflater.inflate(R.layout.index_bar_view, mListView, false);
        mListView.setIndexBarView(mIndexBarView);
        // 索引的预览UI
        View previewTextView = tmpInflater.inflate(R.layout.preview_view, mListView, false);
        mListView.setPreviewView(previewTextView);

        mListView.setOnScrollListener(mAllColleagueAdapter);
    }

    /**
     * Pushes the rebuilt display list and section positions into the adapter and the index bar;
     * called on the main thread from Poplulate.onPostExecute.
     */
    private void setListAdaptor() {
        mAllColleagueAdapter.setData(mAllColleagueList, mListSectionPos);
        mIndexBarView.setData(mListView, mListItems, mListSectionPos);
    }

    /**
     * Parses one page off the main thread. A true result means no further page is needed: a short
     * page, a missing doctor_array, an unparseable model or a task cancelled before starting.
     * False comes only from a full page of PAGE_NUMBER entries.
     */
    private class ParseColleagueDataTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            if (isCancelled()) {
                return true;
            }

            // The payload is expected under the "data" key of the response body.
            JSONObject jsonObject = JSONObject.parseObject(params[0]);
            JSONObject tmpData = jsonObject.getJSONObject("data");
            AllColleagueModel colleagueModel = JSonUtils.parseObjectWithoutException(
                    tmpData.toJSONString(), AllColleagueModel.class);
            if (colleagueModel == null) {
                Logger.d("refreshMyFriends, invalid patient model, result = " + params[0]);
                return true;
            }
            if (colleagueModel.getDoctor_array() != null) {
                List<DoctorInfoUseXbId> newDoctorList = colleagueModel.getDoctor_array();
                synchronized (mColleagueList) {
                    // Page 1 replaces earlier data; later pages append to it.
                    if (1 == mPage) {
                        mColleagueList.clear();
                    }
                    mColleagueList.addAll(newDoctorList);
                }
                // Example: 1000 entries give false and loadMoreInfo requests page 2; 350 entries
                // give true and the list is built.
                return newDoctorList.size() == PAGE_NUMBER ? false : true;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if ((mActivity == null) || mActivity.isFinishing()) {
                Logger.d("activity is finishing");
                return;
            }
            // The event-bus post hands the result to onEventMainThread, which passes it to
            // loadMoreInfo.
            EventBusUtils.postEventBus(new GetColleageInfoEndEvent(result));
        }

        @Override
        protected void onCancelled() {
            Logger.d("task is cancelled!");
        }
    }

    public void setIntentColleagueList(List<DoctorInfoUseXbId> intentColleagueList) {
        mIntentSelectColleagueList.clear();
        mIntentSelectColleagueList.addAll(intentColleagueList);
    }

    public void setIntentColleague(DoctorInfoUseXbId intentColleague) {
        mIntentSelectColleagueList.clear();
        mIntentSelectColleagueList.add(intentColleague);
    }

    /**
     * Three events arrive here: a person checked elsewhere in the selection, the removal of a
     * chosen person, and the end of a page parse.
     */
    @Override
    public void onEventMainThread(Object obj) {
        if (obj instanceof SelectpeopleCheckedEvent) {
            SelectpeopleCheckedEvent tmpEvent = (SelectpeopleCheckedEvent) obj;
            DoctorInfoUseXbId tmpInfo = tmpEvent.mInfo;
            if (tmpInfo == null) {
                Logger.e("checked people is null");
            } else if (tmpInfo.getSelect_status() != DoctorInfo.SELECT_STATUS_ENABLE) {
                doSelectedPeople(tmpInfo, false);
            }
        } else if (obj instanceof RemoveCheckedEvent) {
            RemoveCheckedEvent tmpEvent = (RemoveCheckedEvent) obj;
            BasePeopleInfo tmpInfo = tmpEvent.mInfo;
            if (tmpInfo == null) {
                Logger.e("checked people is null");
            } else {
                // The removed person is rebuilt as a DoctorInfoUseXbId from the shared
                // BasePeopleInfo fields, so the host can match it against colleagues.
                DoctorInfoUseXbId parseInfo = new DoctorInfoUseXbId();
                parseInfo.setDoctor_guid(tmpInfo.getGuid());
                parseInfo.setDoctor_name(tmpInfo.getNick_name());
                parseInfo.setXbkp_user(tmpInfo.getXbkp_user());
                parseInfo.setAvatar(tmpInfo.getAvatar());
                doSelectedPeople(parseInfo, true);
                // The search adapter is only refreshed while its list is shown.
                if (search_result_lv.getVisibility() == View.VISIBLE) {
                    mSearchColleagueAdapter.notifyDataSetChanged();
                }
            }
        } else if (obj instanceof GetColleageInfoEndEvent) {
            GetColleageInfoEndEvent tmpEvent = (GetColleageInfoEndEvent) obj;
            loadMoreInfo(tmpEvent.result);
        }
    }

    /**
     * Builds the sectioned display list in the background from mColleagueList, which it first
     * sorts in place by pinyin, ignoring case.
     */
    private class Poplulate extends AsyncTask<ArrayList<String>, Void, Void> {

        @SuppressWarnings("null")
        @Override
        protected Void doInBackground(ArrayList<String>... params) {
            // Cleared first, so an empty colleague list leaves an empty display list.
            mAllColleagueList.clear();
            mListSectionPos.clear();

            if ((mColleagueList == null) || mColleagueList.isEmpty()) {
                return null;
            }

            synchronized (mColleagueList) {
                SortUtils.sortByPinYin(mColleagueList, new SortByPinYinIgnoreCase());
            }

            String prevSection = "";
            for (int i = 0; i < mColleagueList.size(); ++i) {
                DoctorInfoUseXbId currentItem = mColleagueList.get(i);
                // Matching uses equals against the colleagues passed in through
                // setIntentColleagueList.
                if (mIntentSelectColleagueList != null && !mIntentSelectColleagueList.isEmpty()) {
                    if (mIntentSelectColleagueList.indexOf(currentItem) != -1) {
                        // 表示这个医生已经被选择过了，只展示，不允许点击
                        currentItem.setSelect_status(DoctorInfo.SELECT_STATUS_ENABLE);
                    }
                }

                // The section key is the first pinyin letter, upper-cased under the default
                // locale.
                String currentSection = currentItem.getPinyin().substring(0, 1).toUpperCase(
                        Locale.getDefault());
                // Example: pinyin an, bo, bu give [A header, an, B header, bo, bu] with section
                // positions 0 and 2. A new letter inserts a header; a repeated letter only
                // appends.
                if (prevSection.equals(currentSection)) {
                    mAllColleagueList.add(currentItem);
                    mListItems.add(currentItem.getDoctor_name());
                } else {
                    // The header is a synthetic entry whose pinyin, guid, name and user id all
                    // hold the letter.
                    DoctorInfoUseXbId indexDoctorInfo = new DoctorInfoUseXbId();
                    indexDoctorInfo.setPinyin(currentSection);
                    indexDoctorInfo.setDoctor_guid(currentSection);
                    indexDoctorInfo.setDoctor_name(currentSection);
                    indexDoctorInfo.setXbkp_user(currentSection);

                    mAllColleagueList.add(indexDoctorInfo);
                    mAllColleagueList.add(currentItem);

                    mListItems.add(currentSection);
                    mListItems.add(currentItem.getDoctor_name());
                    // Records the header's index in the display list, found with indexOf.
                    mListSectionPos.add(mAllColleagueList.indexOf(indexDoctorInfo));
                    prevSection = currentSection;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Back on the main thread: show the new data, end loading, then let hideProgress
            // dismiss the loading view.
            setListAdaptor();
            loading = false;
            hideProgress();
        }
    }

    /**
     * Filters mColleagueList by a case-sensitive substring of the doctor name. An empty key
     * restores the sectioned list and hides the search views; with no matches, the status view
     * replaces the results list.
     */
    public void searchPeople(String searchkey) {
        if (TextUtils.isEmpty(searchkey)) {
            mListView.setVisibility(View.VISIBLE);
            page_status_view.setVisibility(View.GONE);
            search_header_tv.setVisibility(View.GONE);
            search_result_lv.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);

            search_result_lv.setVisibility(View.VISIBLE);
            search_header_tv.setVisibility(View.VISIBLE);
            ArrayList<DoctorInfoUseXbId> searchResultList = new ArrayList<DoctorInfoUseXbId>();
            // Locked because the parse task may still be appending a page.
            synchronized (mColleagueList) {
                for (DoctorInfoUseXbId info : mColleagueList) {
                    if (!TextUtils.isEmpty(info.getDoctor_name()))
                        if (info.getDoctor_name().contains(searchkey)) {
                            searchResultList.add(info);
                        }
                }
            }

            if (searchResultList.isEmpty()) {
                page_status_view.setVisibility(View.VISIBLE);
                search_result_lv.setVisibility(View.GONE);
            } else {
                search_result_lv.setVisibility(View.VISIBLE);
                page_status_view.setVisibility(View.GONE);

                mSearchColleagueAdapter.setFilterStr(searchkey);
                mSearchColleagueAdapter.alertData(searchResultList);
            }
        }
    }

    /**
     * Hands the host the raw colleague list, not the display list with its header entries.
     */
    public void selectAllPeople(boolean isSelectAll) {
        selectListener.selectAllColleague(mColleagueList, isSelectAll);
    }

    /**
     * Redraws after the host changes selection states; the search list is only redrawn while
     * visible.
     */
    public void refrehAdapter() {
        if (mAllColleagueAdapter != null) {
            mAllColleagueAdapter.notifyDataSetChanged();
        }
        if (search_result_lv.getVisibility() == View.VISIBLE) {
            mSearchColleagueAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True means the last page has been parsed: build the list if anything arrived, otherwise just
     * end loading. False advances mPage and fetches the next page, with loading still set.
     */
    private void loadMoreInfo(boolean result) {
        if (result) {
            if ((mColleagueList != null) && !mColleagueList.isEmpty()) {
                new Poplulate().execute();
            } else {
                loading = false;
                hideProgress();
            }
        } else {
            ++mPage;
            syncData();
        }

    }

    /**
     * Hides the soft keyboard when the user drags the search results to a different first row.
     */
    private final AbsListView.OnScrollListener listViewScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView arg0, int scrollState) {
            // Only a finger drag sets the flag; fling and idle states clear it, so momentum
            // scrolling never hides the keyboard.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                scrollFlag = true;
            } else {
                scrollFlag = false;
            }
        }

        @Override
        public void onScroll(AbsListView arg0, int firstVisibleItem, int arg2, int arg3) {
            if (scrollFlag) {
                if (firstVisibleItem > lastVisibleItemPosition) {
                    SystemFunction.hideKeyBoard(mActivity);
                }
                if (firstVisibleItem < lastVisibleItemPosition) {
                    SystemFunction.hideKeyBoard(mActivity);
                }
                // An unchanged first row returns without updating the stored position.
                if (firstVisibleItem == lastVisibleItemPosition) {
                    return;
                }
                lastVisibleItemPosition = firstVisibleItem;
            }
        }
    };
    
    /**
     * Implemented by the host activity, which receives every single pick and the select-all
     * request.
     */
    public interface SelectPeopleListener{
        public void selectColleague(DoctorInfoUseXbId selectedDoctor, boolean isHolListClick);
        
        public void selectAllColleague(List<DoctorInfoUseXbId> AllColleague, boolean isNeedCallBack);
    }
}
