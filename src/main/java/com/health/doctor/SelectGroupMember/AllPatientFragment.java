/*
 * Shows patients grouped by the first letter of their pinyin, with a letter index bar and a name
 * search, and passes every selection to the hosting activity. onActivityCreated asks the
 * MyFriendsPresenter for contacts. refreshMyFriends parses the reply into mPatientList and starts
 * a Poplulate task, which sorts the patients and inserts letter header rows. The task also marks
 * patients given through setIntentPatientList or setIntentPatient as not selectable, then hands
 * the rows to the pinned-header adapter and the index bar. Those setters must therefore be called
 * before the task runs. Taps in either list and RemoveCheckedEvent events all end in
 * SelectPatientListener.selectPatient.
 */
package com.health.doctor.SelectGroupMember;

import android.app.Activity;
import android.content.Context;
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
import com.health.doctor.bean.BasePeopleInfo;
import com.health.doctor.bean.PatientInfo;
import com.health.doctor.bean.PatientInfoUseXbId;
import com.health.doctor.bean.PatientModel;
import com.health.doctor.event.RemoveCheckedEvent;
import com.health.doctor.myfriends.MyFriendsPresenter;
import com.health.doctor.myfriends.MyFriendsPresenterImpl;
import com.health.doctor.myfriends.MyFriendsView;
import com.peachvalley.utils.JSonUtils;
import com.evtario.appbase.sort.SortByPinYinIgnoreCase;
import com.evtario.appbase.sort.SortUtils;
import com.evtario.appbase.view.listviewfilter.IndexBarView;
import com.evtario.appbase.view.listviewfilter.PinnedHeaderListView;
import com.seldafen.app.BaseFragment;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.SystemFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 所有个人
 */
public class AllPatientFragment extends BaseFragment implements MyFriendsView {

    private MyFriendsPresenter presenter;

    private PinnedHeaderListView mListView;
    private SearchPatientAdapter mSearchPatientAdapter;
    private ListView search_result_lv;
    private AllPatientPinnedHeaderAdapter mAllPatientAdapter;
    private IndexBarView mIndexBarView;
    private View view;

    private View search_header_tv;

    private View page_status_view;

    private Activity mActivity;


    /**
     * Raw patients from the last reply, with no header rows, sorted in place by Poplulate; search
     * and select-all read this list.
     */
    private final List<PatientInfoUseXbId> mPatientList = new ArrayList<>();
    /**
     * Display rows: each header row followed by its patients, in the order the adapter shows them.
     */
    private final List<PatientInfoUseXbId> mAllPatientList = new ArrayList<>();
    /**
     * Positions in mAllPatientList that hold header rows.
     */
    private final List<Integer> mListSectionPos = new ArrayList<Integer>();
    /**
     * One label per display row, the letter for a header and the name for a patient, given to the
     * index bar.
     */
    private final List<String> mListItems = new ArrayList<String>();

    private SelectPatientListener selectListener;
    static AllPatientFragment newInstance() {
        return new AllPatientFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        this.mActivity = activity;
        // Casts the host to SelectGroupSelectActivity, so attaching this fragment to any other
        // activity throws ClassCastException.
        this.selectListener = (SelectGroupSelectActivity) activity;
        super.onAttach(activity);
    }

    /**
     * The same drag tracking as the adapter uses, here for the search list's scroll listener.
     */
    private int lastVisibleItemPosition;
    private boolean scrollFlag = false;
    /**
     * Patients already chosen before this screen; Poplulate marks the entries equal to them as
     * ENABLE so that they cannot be picked.
     */
    private final List<PatientInfoUseXbId> mIntentSelectPatientList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_all_patient, container, false);
        mListView = (PinnedHeaderListView) view.findViewById(R.id.list_view);
        presenter = new MyFriendsPresenterImpl(this,mActivity);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mAllPatientAdapter != null){
                    // getItem returns the display row at this position. Rows in ENABLE status, the
                    // pre-chosen ones, only log; every other row goes to the activity as a list
                    // tap.
                    PatientInfoUseXbId clickPatient = (PatientInfoUseXbId) mAllPatientAdapter.getItem(position);
                    // status 2: not selectable
                    if(clickPatient.getSelect_status() == PatientInfo.SELECT_STATUS_ENABLE){
                        Logger.i("this item do not support click ");
                    }else{
                        doSelectedPeople(clickPatient,false);
                    }
                }
            }
        });
        search_result_lv = (ListView) view.findViewById(R.id.search_result_lv);
        mSearchPatientAdapter = new SearchPatientAdapter(mActivity);
        search_result_lv.setAdapter(mSearchPatientAdapter);

        search_header_tv = view.findViewById(R.id.search_header_tv);

        page_status_view = view.findViewById(com.seldafen.R.id.page_status_view);

        search_result_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only SearchPatientItemView rows carry a patient. After the patient is passed on,
                // the row is told to update its own selection state, so the change shows without a
                // full refresh.
                if(SearchPatientItemView.class.isInstance(view)){
                    SearchPatientItemView tmpItem = (SearchPatientItemView) view;
                    PatientInfoUseXbId tmpInfo = tmpItem.getPatient();
                    if(tmpInfo.getSelect_status() != PatientInfo.SELECT_STATUS_ENABLE){
                        doSelectedPeople(tmpItem.getPatient(),false);
                        tmpItem.setSelectStatus();
                    }
                }
            }
        });
        // The search list uses the fragment's listener, while the grouped list uses its adapter as
        // listener (see initListView).
        search_result_lv.setOnScrollListener(listViewScrollListener);

        initListView();
        return view;
    }

    /**
     * isHolListClick is false for taps in either list and true for requests built from a
     * RemoveCheckedEvent.
     */
    private void doSelectedPeople(PatientInfoUseXbId clickPatient,boolean isHolListClick){
        selectListener.selectPatient(clickPatient,isHolListClick);
    }

    /**
     * Hides the keyboard whenever the first visible search result changes during a drag; both
     * direction tests do the same thing.
     */
    private final AbsListView.OnScrollListener listViewScrollListener = new AbsListView.OnScrollListener(){
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                scrollFlag = true;
            } else {
                scrollFlag = false;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (scrollFlag) {
                if (firstVisibleItem > lastVisibleItemPosition) {
                    SystemFunction.hideKeyBoard(mActivity);
                }
                if (firstVisibleItem < lastVisibleItemPosition) {
                    SystemFunction.hideKeyBoard(mActivity);
                }
                if (firstVisibleItem != lastVisibleItemPosition) {
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        }
    };

    /**
     * Finds the patient among the display rows by equals; a patient that is not found only logs.
     * Any status other than SELECTED or NORMAL, such as ENABLE on a pre-chosen patient, is left
     * unchanged, but the list is redrawn either way. Needs the adapter created in onCreateView.
     */
    public void refreshSinglePeople(PatientInfoUseXbId clickPatient){
        int pos = mAllPatientList.indexOf(clickPatient);
        if(pos == -1){
            Logger.e("item click have no this item");
        }else{
            PatientInfoUseXbId tmpSelectInfo = mAllPatientList.get(pos);
            // toggle between checked (1) and normal (0)
            if(tmpSelectInfo.getSelect_status() == PatientInfo.SELECT_STATUS_SELECTED){
                tmpSelectInfo.setSelect_status(PatientInfo.SELECT_STATUS_NORMAL);
            }else if(tmpSelectInfo.getSelect_status() == PatientInfo.SELECT_STATUS_NORMAL){
                tmpSelectInfo.setSelect_status(PatientInfo.SELECT_STATUS_SELECTED);
            }
            mAllPatientAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the presenter already exists.
        presenter.getContacts();
    }

    @Override public void showProgress() {
        showLoadingView(view);
    }

    @Override public void hideProgress() {
        dismissLoadingView();
    }

    @Override public void refreshMyFriends(String result) {
        // Reads the "data" object of the reply and maps it to PatientModel; if no model can be
        // built, the method only logs and keeps the current list.
        JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
        PatientModel patientModel = JSonUtils.parseObjectWithoutException(data,
                PatientModel.class);
        if (patientModel == null) {
            Logger.d("refreshMyFriends, invalid patient model, result = " + result);
            return;
        }

        boolean hasData = false;
        // A present array, even an empty one, replaces mPatientList and starts Poplulate. With an
        // empty array the task clears the display lists and the adapter receives no rows. A
        // missing array keeps the old data.
        if (patientModel.getPatient_array() != null) {
            hasData = true;
            mPatientList.clear();
            mPatientList.addAll(patientModel.getPatient_array());
        }


        if (hasData) {
            new Poplulate().execute();
        } else {
            Logger.d("patient array size is 0");
        }
    }

    @Override
    public void setHttpException(String error) {
        Logger.i("setHttpException: " + error);
    }

    /**
     * Wires the pinned header, index bar and preview views into the list; the adapter starts empty
     * and gets rows only from setListAdaptor.
     */
    private void initListView(){
        mAllPatientAdapter = new AllPatientPinnedHeaderAdapter(mActivity);
        mListView.setAdapter(mAllPatientAdapter);

        final LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View pinnedView = inflater
                .inflate(R.layout.section_row_view, mListView, false);

        mListView.setPinnedHeaderView(pinnedView);
        mIndexBarView = (IndexBarView) inflater.inflate(
                R.layout.index_bar_view, mListView, false);
        mListView.setIndexBarView(mIndexBarView);

        final View previewTextView = inflater.inflate(
                R.layout.preview_view, mListView, false);
        mListView.setPreviewView(previewTextView);

        // The adapter doubles as scroll listener, which keeps the pinned header in step with
        // scrolling.
        mListView.setOnScrollListener(mAllPatientAdapter);
    }

    /**
     * doInBackground rebuilds the three display lists off the main thread, and onPostExecute
     * pushes them to the views on the main thread.
     */
    private class Poplulate extends AsyncTask<ArrayList<String>, Void, Void>{

        @Override
        protected Void doInBackground(ArrayList<String>... params) {
            // Clearing first means an empty patient list yields empty display lists rather than
            // stale ones.
            mAllPatientList.clear();
            mListSectionPos.clear();
            mListItems.clear();
            if(mPatientList == null || mPatientList.isEmpty()){
                return null;
            }
            SortUtils.sortByPinYin(mPatientList,new SortByPinYinIgnoreCase());
            // Starting from an empty previous section makes the first patient always open a new
            // section.
            String prevSection = "";
            for(int i = 0;i < mPatientList.size();i++){
                PatientInfoUseXbId currentItem = mPatientList.get(i);
                if(mIntentSelectPatientList != null && !mIntentSelectPatientList.isEmpty()){
                    // indexOf compares with equals, so a patient counts as pre-chosen whenever
                    // PatientInfoUseXbId's equals matches it to an intent entry.
                    if(mIntentSelectPatientList.indexOf(currentItem) != -1){
                        // already chosen before, not selectable
                        currentItem.setSelect_status(PatientInfo.SELECT_STATUS_ENABLE);
                    }
                }
                // Each patient needs a non-empty pinyin or substring throws; the section is its
                // first letter in upper case.
                final String currentSection =
                        currentItem.getPinyin().substring(0,1).toUpperCase(Locale.getDefault());
                if(prevSection.equals(currentSection)){
                    mAllPatientList.add(currentItem);
                    mListItems.add(currentItem.getName());
                }else{
                    // Example: sorted pinyins li, liu, wang give the rows [L, li, liu, W, wang],
                    // section positions [0, 3] and labels [L, name, name, W, name]. A header row
                    // is a new PatientInfoUseXbId whose pinyin, guid, name and xbkp_user are all
                    // the letter.
                    PatientInfoUseXbId indexPatientInfo = new PatientInfoUseXbId();
                    indexPatientInfo.setPinyin(currentSection);
                    indexPatientInfo.setPatient_guid(currentSection);
                    indexPatientInfo.setName(currentSection);
                    indexPatientInfo.setXbkp_user(currentSection);
                    mAllPatientList.add(indexPatientInfo);
                    mAllPatientList.add(currentItem);
                    mListItems.add(currentSection);
                    mListItems.add(currentItem.getName());
                    // indexOf searches from the start, so this records the first row that equals
                    // the new header.
                    mListSectionPos.add(Integer.valueOf(mAllPatientList.indexOf(indexPatientInfo)));
                    prevSection = currentSection;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            setListAdaptor();
            super.onPostExecute(result);
        }
    }

    /**
     * Gives the adapter and the index bar the rows, header positions and labels that Poplulate
     * built.
     */
    private void setListAdaptor() {
        mAllPatientAdapter.setData(mAllPatientList, mListSectionPos);
        mIndexBarView.setData(mListView, mListItems, mListSectionPos);
    }

    @Override
    public void onEventMainThread(Object event){
        // Only RemoveCheckedEvent is handled. It rebuilds a PatientInfoUseXbId from the person's
        // guid, nick name, xbkp_user and avatar and sends it on with isHolListClick true. Other
        // event types are ignored.
        if(event instanceof RemoveCheckedEvent){
            RemoveCheckedEvent tmpEvent = (RemoveCheckedEvent)event;
            BasePeopleInfo tmpInfo = tmpEvent.mInfo;
            if(tmpInfo == null){
                Logger.e("checked people is null");
            }else{
                PatientInfoUseXbId parseInfo = new PatientInfoUseXbId();
                parseInfo.setPatient_guid(tmpInfo.getGuid());
                parseInfo.setName(tmpInfo.getNick_name());
                parseInfo.setXbkp_user(tmpInfo.getXbkp_user());
                parseInfo.setAvatar(tmpInfo.getAvatar());
                doSelectedPeople(parseInfo,true);
            }
        }
    }

    /**
     * Both setters replace the pre-chosen list, so they affect only rows built by a later
     * Poplulate run.
     */
    public void setIntentPatientList(List<PatientInfoUseXbId> intentPatientList){
        mIntentSelectPatientList.clear();
        mIntentSelectPatientList.addAll(intentPatientList);
    }

    public void setIntentPatient(PatientInfoUseXbId intentPatientInfo){
        mIntentSelectPatientList.clear();
        mIntentSelectPatientList.add(intentPatientInfo);
    }

    public void searchPeople(String searchkey){
        //显示搜索列表
        if(TextUtils.isEmpty(searchkey)){
            mListView.setVisibility(View.VISIBLE);
            page_status_view.setVisibility(View.GONE);
            search_header_tv.setVisibility(View.GONE);
            search_result_lv.setVisibility(View.GONE);
        }else{
            mListView.setVisibility(View.GONE);
            search_result_lv.setVisibility(View.VISIBLE);
            search_header_tv.setVisibility(View.VISIBLE);

            // Matches are raw patients whose name contains the key exactly as typed, so the test
            // is case-sensitive: the key "li" matches "Ali" but not "Li". Patients with empty
            // names never match.
            ArrayList<PatientInfoUseXbId> searchResultList = new ArrayList<>();
            for(PatientInfoUseXbId info:mPatientList){
                if(!TextUtils.isEmpty(info.getName())){
                    if(info.getName().contains(searchkey)){
                        searchResultList.add(info);
                    }
                }
            }

            // When nothing matches, the page status view takes the place of the results.
            if(searchResultList.isEmpty()){
                page_status_view.setVisibility(View.VISIBLE);
                search_result_lv.setVisibility(View.GONE);
            }else{
                search_result_lv.setVisibility(View.VISIBLE);
                page_status_view.setVisibility(View.GONE);
                mSearchPatientAdapter.setFilterStr(searchkey);
                mSearchPatientAdapter.alertData(searchResultList);
            }
        }
    }

    /**
     * Passes the full raw patient list, pre-chosen patients included, to the activity, which
     * decides what gets selected.
     */
    public void selectAllPeople(boolean isSelectAll){
        selectListener.selectAllPatient(mPatientList,isSelectAll);
    }

    /**
     * The search adapter is refreshed only while its list is shown. onCreateView must have run,
     * since search_result_lv is used without a null check.
     */
    public void refreshAdapter(){
        if(mAllPatientAdapter != null){
            mAllPatientAdapter.notifyDataSetChanged();
        }
        if(search_result_lv.getVisibility() == View.VISIBLE){
            mSearchPatientAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the host activity; isHolListClick is true for RemoveCheckedEvent requests and
     * false for taps in this fragment's lists.
     */
    public interface SelectPatientListener{
        void selectPatient(PatientInfoUseXbId mClickPatientInfo,boolean isHolListClick);
        void selectAllPatient(List<PatientInfoUseXbId> patientAllList,boolean isSelectAll);
    }
}
