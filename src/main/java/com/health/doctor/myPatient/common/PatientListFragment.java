/*
 * Fragment that shows patients sorted by pinyin under letter headers, with an optional search box,
 * checkbox multi-selection, an index bar with a to-top entry, and long-press delete, each chosen
 * through the arguments set by newInstance. setData copies the incoming list, then
 * PopulateDataTask sorts it on a background thread. The task inserts a synthetic header record
 * before each new initial letter and records where those headers sit, then on completion hands the
 * result to the index bar and PatientListAdapter. Row taps and search-result clicks toggle
 * selection through doSelectedPeople and then notify the host activity, which must implement
 * OnPatientClickListener. Deletion runs through the delete presenter, and a successful delete is
 * broadcast as a DeletePatientEvent on EventBus.
 */
package com.health.doctor.myPatient.common;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.health.doctor.bean.PatientInfo;
import com.health.doctor.bean.PatientInfoUseXbId;
import com.health.doctor.event.DeletePatientEvent;
import com.health.doctor.myPatient.delete.DeletePatientContract;
import com.health.doctor.myPatient.delete.DeletePatientPresenterImpl;
import com.evtario.appbase.sort.SortByPinYinIgnoreCase;
import com.evtario.appbase.sort.SortUtils;
import com.evtario.appbase.view.listviewfilter.IndexBarView;
import com.evtario.appbase.view.listviewfilter.IndexBarWithToTopView;
import com.evtario.appbase.view.listviewfilter.PinnedHeaderListView;
import com.seldafen.app.BaseFragment;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 患者列表界面<br>
 * 目的是将患者列表独立处理，方法公用，减少代码工作量实现快速开发<br>
 * 患者列表可设置参数："showCheckbox","showSearchView","showTopChar"，Please see the details of the arguments names on the public static methods
 *
 */
public class PatientListFragment extends BaseFragment implements SearchView.SearchListener,DeletePatientContract.View {

    /**
     * Menu item id added in onCreateContextMenu and matched in onContextItemSelected.
     */
    private static final int CONTEXT_MENU_ITEM_DELETE = 1;
    private static final String ARG_PARAM_SHOW_CHECKBOX = "showCheckbox";
    private static final String ARG_PARAM_SHOW_SEARCH_VIEW = "showSearchView";
    private static final String ARG_PARAM_SHOW_TOP_CHAR = "showTopChar";
    private static final String ARG_PARAM_DELETE_PATIENT_ENABLE = "delete_patient_enable";
    /**
     * All four option flags stay false unless arguments supply them in onCreate.
     */
    private boolean mShowCheckBox = false;
    private boolean mShowSearchView = false;
    private boolean mShowTopChar = false;
    private boolean deletePatientEnable = false;
    private PinnedHeaderListView mListView;
    private OnPatientClickListener mOnPatientClickListener;
    private static final String TAG = PatientListFragment.class.getSimpleName();
    private SearchView mSearchView;
    private IndexBarView mIndexBarView;
    private PatientListAdapter mPatientListAdapter;
    private View mHeaderView;
    /**
     * Patients newly selected in this session. The list is recreated in onCreateView, and
     * getNewSelectedPatients returns this same object.
     */
    private List<PatientInfoUseXbId> mNewSelectPatientList;
    /**
     * Built on the first over-limit selection and shown again on later ones.
     */
    private Dialog mMaxSizeDialog;
    private DeletePatientContract.Presenter deletePatientPresenter;

    /**
     * Raw patients as passed to setData; the task sorts this list in place, and search scans it.
     */
    private final List<PatientInfoUseXbId> mPatientList = new ArrayList<>();
    /**
     * What the list displays: the sorted patients with a header record placed before each letter
     * group.
     */
    private final List<PatientInfoUseXbId> mAllPatientList = new ArrayList<>();
    /**
     * Index in mAllPatientList of each header record, in ascending order.
     */
    private final List<Integer> mListSectionPos = new ArrayList<>();
    /**
     * Display text parallel to mAllPatientList: the letter for a header row and the patient name
     * for a patient row.
     */
    private final List<String> mListItems = new ArrayList<>();
    /**
     * 代表本次进来已选的患者的数据
     */
    private final List<PatientInfoUseXbId> mIntentSelectPatientList = new ArrayList<>();
    /**
     * @param showCheckBox      是否显示复选框
     * @param showSearchView    是否显示搜索框
     * @param showTopChar       索引栏是否带置顶项
     * @param deletePatientEnable   是否允许长按删除患者
     * @return A new instance of fragment PatientListFragment.
     */
    public static PatientListFragment newInstance(boolean showCheckBox, boolean showSearchView, boolean showTopChar, boolean deletePatientEnable) {
        // Options travel in the arguments Bundle, which the framework keeps when it recreates the
        // fragment; onCreate reads them back.
        PatientListFragment fragment = new PatientListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM_SHOW_CHECKBOX, showCheckBox);
        args.putBoolean(ARG_PARAM_SHOW_SEARCH_VIEW, showSearchView);
        args.putBoolean(ARG_PARAM_SHOW_TOP_CHAR, showTopChar);
        args.putBoolean(ARG_PARAM_DELETE_PATIENT_ENABLE, deletePatientEnable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this constructor, so all configuration has to go
     * through newInstance.
     */
    public PatientListFragment() {
        // Required empty public constructor
    }

    public interface OnPatientClickListener{
        void onPatientClick(PatientInfoUseXbId patientInfo);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnPatientClickListener; otherwise attaching fails
            // with a ClassCastException that wraps the original one.
            mOnPatientClickListener = (OnPatientClickListener) activity;
        } catch (ClassCastException e) {
            throw (ClassCastException) new ClassCastException("MUST implement PatientListFragment.Callback interface...").initCause(e);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mShowCheckBox = getArguments().getBoolean(ARG_PARAM_SHOW_CHECKBOX);
            mShowSearchView = getArguments().getBoolean(ARG_PARAM_SHOW_SEARCH_VIEW);
            mShowTopChar = getArguments().getBoolean(ARG_PARAM_SHOW_TOP_CHAR);
            deletePatientEnable = getArguments().getBoolean(ARG_PARAM_DELETE_PATIENT_ENABLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mFragmentView = inflater.inflate(R.layout.fragment_patients, container, false);
        mSearchView = (SearchView) mFragmentView.findViewById(R.id.search_view);
        // When hidden, the search view is still configured and still receives this fragment as its
        // listener.
        if (this.mShowSearchView)
            mSearchView.setVisibility(View.VISIBLE);
        else
            mSearchView.setVisibility(View.GONE);
        mSearchView.setShowCheckBox(this.mShowCheckBox);
        mSearchView.setSearchListener(this);
        mListView = (PinnedHeaderListView) mFragmentView.findViewById(R.id.list_view);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PatientInfoUseXbId patientInfo = (PatientInfoUseXbId) parent.getAdapter().getItem(position);
                // Positions that map to no patient, such as a header view added with null data,
                // are ignored.
                if (patientInfo == null) {
                    return;
                }
                if(mShowCheckBox){
                    int status = patientInfo.getSelect_status();
                    // Patients the caller preselected are marked SELECT_STATUS_ENABLE by
                    // PopulateDataTask and cannot be toggled, but the host is still notified of
                    // the tap.
                    if (PatientInfo.SELECT_STATUS_ENABLE!=status){//如果不是固定选择的患者则支持反选
                        doSelectedPeople(patientInfo);
                    }
                }
                if(mOnPatientClickListener != null)
                    mOnPatientClickListener.onPatientClick(patientInfo);
            }
        });
        // Adds the header view only if addHeaderView was called before the view was created.
        initListView();
        // A fresh list on each view creation means earlier new selections are dropped when the
        // view is rebuilt.
        mNewSelectPatientList = new ArrayList<PatientInfoUseXbId>();
        return mFragmentView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerForContextMenu(mListView);
        deletePatientPresenter = new DeletePatientPresenterImpl(this, getActivity());
        // onDestroyView unregisters, so this guard avoids registering twice, which EventBus
        // rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Click handlers check for null, so clicks after detach are not forwarded.
        mOnPatientClickListener = null;
    }


    /**
     * 填充界面
     *
     * @param patientInfos 患者数据
     */
    public void setData(List<PatientInfoUseXbId> patientInfos) {
        // Clears every derived list and redraws at once so stale rows vanish while the new data is
        // prepared. This requires the view to exist, because mPatientListAdapter is created in
        // initListView.
        mPatientList.clear();
        mAllPatientList.clear();
        mListItems.clear();
        mListSectionPos.clear();
        mPatientListAdapter.notifyDataSetChanged();
        if (patientInfos == null) {
            // Null input leaves the list empty and only logs.
            Logger.d(TAG, "Patient data is null!");
        } else {
            this.mPatientList.addAll(patientInfos);
            // Each call starts its own task, and that task rebuilds the display lists from
            // mPatientList.
            new PopulateDataTask().execute();
        }
    }

    /**
     * 添加header view
     *
     * @param view header view
     */
    public void addHeaderView(View view) {
        // Only stored here, so it must be called before onCreateView for initListView to add it.
        mHeaderView = view;
    }

    public int getHeaderViewsCount() {
        return mListView.getHeaderViewsCount();
    }

    /**
     * 初始化列表视图
     */
    private void initListView() {
        // The list stays invisible until setListAdaptor runs, so the unsorted or empty state is
        // never shown.
        mListView.setVisibility(View.INVISIBLE);
        if (mHeaderView != null) {
            mListView.addHeaderView(mHeaderView, null, true);
        }
        // The adapter is also registered below as the scroll listener, which is how the pinned
        // header follows scrolling.
        mPatientListAdapter = new PatientListAdapter(mActivity);
        mPatientListAdapter.setShowCheckBox(mShowCheckBox);
        mPatientListAdapter.setShowTopChar(mShowTopChar);
        mListView.setAdapter(mPatientListAdapter);

        // Sets the section header view
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
        View pinnedHeaderView = inflater.inflate(R.layout.section_row_view, mListView,
                false);
        mListView.setPinnedHeaderView(pinnedHeaderView);

        // Set up index bar
        if(mShowTopChar) {
            // The to-top index bar is paired with the adapter's one-position shift that
            // setShowTopChar enables.
            mIndexBarView = (IndexBarWithToTopView) inflater.inflate(R.layout.index_bar_with_top_view, mListView, false);
        } else {
            mIndexBarView = (IndexBarView) inflater.inflate(R.layout.index_bar_view, mListView, false);
        }
        mListView.setIndexBarView(mIndexBarView);

        // Set preview text view
        View previewTextView = inflater.inflate(R.layout.preview_view, mListView, false);
        mListView.setPreviewView(previewTextView);

        // Set the scroll listener
        mListView.setOnScrollListener(mPatientListAdapter);
    }

    /**
     * 填充列表数据至界面
     */
    private void setListAdaptor() {
        // Called on the main thread from onPostExecute once the sorted, sectioned lists are ready.
        mListView.setVisibility(View.VISIBLE);
        // Set list items to indexBar. Note that list items must be sorted.
        mIndexBarView.setData(mListView, mListItems, mListSectionPos);
        mPatientListAdapter.setData(mAllPatientList, mListSectionPos);
    }

    /**
     * 设置过来的选中的患者(用于多选)
     *
     * @param intentPatientList 已选患者列表
     */
    public void setIntentPatientList(List<PatientInfoUseXbId> intentPatientList){
        // Must be called before setData so that PopulateDataTask can mark these patients as fixed;
        // a null list throws.
        mIntentSelectPatientList.clear();
        mIntentSelectPatientList.addAll(intentPatientList);
    }

    /**
     *  设置过来的选中的患者(用于单选)
     * @param intentPatientInfo 已选患者
     */
    public void setIntentPatient(PatientInfoUseXbId intentPatientInfo){
        mIntentSelectPatientList.clear();
        // Single-select variant: the preselected set becomes exactly this one patient.
        mIntentSelectPatientList.add(intentPatientInfo);
    }

    /**
     * Toggles one patient between selected and normal; fixed patients (SELECT_STATUS_ENABLE) match
     * neither branch and are left unchanged.
     */
    private void doSelectedPeople(PatientInfoUseXbId patientInfo) {
        if(patientInfo.getSelect_status() == PatientInfo.SELECT_STATUS_SELECTED){
            //如果是已选中的
            patientInfo.setSelect_status(PatientInfo.SELECT_STATUS_NORMAL);
            if(mNewSelectPatientList.contains(patientInfo)) {
                mNewSelectPatientList.remove(patientInfo);
            }
        }else if (patientInfo.getSelect_status() == PatientInfo.SELECT_STATUS_NORMAL){
            //如果是未选中
            if (mNewSelectPatientList.size() + mIntentSelectPatientList.size() < 100) {
                patientInfo.setSelect_status(PatientInfo.SELECT_STATUS_SELECTED);
                if(!mNewSelectPatientList.contains(patientInfo))
                    mNewSelectPatientList.add(patientInfo);
            } else {
                doMaxSizePrompt();
            }
        }
        // Redraws even when nothing changed, for example on a fixed patient or at the limit.
        mPatientListAdapter.notifyDataSetChanged();
    }

    /**
     * 获得新增的已选择的患者
     */
    public  List<PatientInfoUseXbId> getNewSelectedPatients(){
        return mNewSelectPatientList;
    }

    @Override
    public void search(final String searchKey) {
        // An empty key only brings the list back; the search view handles its own result display.
        if (TextUtils.isEmpty(searchKey)) {
            mListView.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.GONE);
            ArrayList<PatientInfoUseXbId> searchResultList = new ArrayList<>();
            for (PatientInfoUseXbId info : mPatientList) {
                // Case-sensitive substring match on the name over the raw patients, so header
                // records never appear. For example, "an" matches "Diana" but not "Anna".
                if (!TextUtils.isEmpty(info.getName()) && info.getName().contains(searchKey)) {
                    searchResultList.add(info);
                }
            }
            mSearchView.setSearchResult(searchResultList);
        }
    }

    @Override
    public void onSearchResultClick(PatientInfoUseXbId patientInfo) {
        // Goes through the same toggle as a row tap, so fixed patients and the 100 limit still
        // apply.
        doSelectedPeople(patientInfo);
        mSearchView.clearSearchEditText();
        mListView.setVisibility(View.VISIBLE);
        if(mOnPatientClickListener != null)
            mOnPatientClickListener.onPatientClick(patientInfo);
    }


    private class PopulateDataTask extends AsyncTask<ArrayList<String>, Void, Void> {

        @SafeVarargs
        protected final Void doInBackground(ArrayList<String>... params) {
            //按拼音首字母分组
            mAllPatientList.clear();
            mListSectionPos.clear();
            if (mPatientList != null && !mPatientList.isEmpty()) {
                // Sorts mPatientList in place, so later searches also see pinyin order.
                SortUtils.sortByPinYin(mPatientList, new SortByPinYinIgnoreCase());
                String pre_section = "";    //上一个section

                for (int i = 0; i < mPatientList.size(); i++) {
                    PatientInfoUseXbId currentItem = mPatientList.get(i);
                    if(mIntentSelectPatientList!=null && !mIntentSelectPatientList.isEmpty()) {
                        // Preselected patients are matched by equals and marked fixed, so they
                        // show as chosen and cannot be deselected.
                        if(mIntentSelectPatientList.indexOf(currentItem) != -1) {
                            currentItem.setSelect_status(PatientInfo.SELECT_STATUS_ENABLE);
                        }
                    }
                    // The section is the first pinyin character in upper case, so every patient
                    // needs a non-empty pinyin.
                    String currentSection = currentItem.getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());
                    // Sorted pinyins "an", "ao", "bo" give rows [A, an, ao, B, bo], section
                    // positions [0, 3], and items [A, name, name, B, name].
                    if (pre_section.equals(currentSection)) {
                        mAllPatientList.add(currentItem);
                        mListItems.add(currentItem.getName());
                    } else {
                        //插入分组标题项，各字段均为分组字母
                        PatientInfoUseXbId indexPatientInfo = new PatientInfoUseXbId();
                        // The synthetic header record carries the letter in its pinyin, guid, name
                        // and user fields.
                        indexPatientInfo.setPinyin(currentSection);
                        indexPatientInfo.setPatient_guid(currentSection);
                        indexPatientInfo.setName(currentSection);
                        indexPatientInfo.setXbkp_user(currentSection);
                        mAllPatientList.add(indexPatientInfo);
                        mAllPatientList.add(currentItem);
                        mListSectionPos.add(mAllPatientList.indexOf(indexPatientInfo));
                        mListItems.add(currentSection);
                        mListItems.add(currentItem.getName());
                        pre_section = currentSection;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after the background work, which makes the list visible with
            // the new data.
            setListAdaptor();
            super.onPostExecute(result);
        }
    }

    public void doMaxSizePrompt(){
        if(null == mMaxSizeDialog){
            // The limit 100 is formatted into the message, matching the cap in doSelectedPeople.
            String message = getString(R.string.patient_group_max_size_prompt,100);
            String leftBtnStr = getString(R.string.dialog_know);
            // The first over-limit selection builds the dialog through MyDialogFactory; later ones
            // call show() on the kept instance.
            mMaxSizeDialog = new MyDialogFactory().showCommonDialog(getActivity(),message,leftBtnStr,null,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaxSizeDialog.dismiss();
                    }
                },null);
        }else {
            mMaxSizeDialog.show();
        }
    }

    public void setEmptyView(View view){
        // Needs the view to exist, because mListView is assigned in onCreateView.
        mListView.setEmptyView(view);
    }


    /**
     * 注册长按菜单
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        // The delete entry is offered only when deletion is enabled and the pressed row is a
        // patient row, with the patient's name as the menu title.
        if(deletePatientEnable) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            if (info.targetView instanceof PatientListItemView) {
                PatientListItemView selectedItemView = (PatientListItemView) info.targetView;
                menu.setHeaderTitle(selectedItemView.getPaitentInfo().getName());
                //添加菜单项
                menu.add(0, CONTEXT_MENU_ITEM_DELETE, 0, getString(R.string.delete));
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Stays empty when the pressed row is not a patient row.
        String patientGuid = "";
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (info.targetView instanceof PatientListItemView) {
            PatientListItemView patientListItemView = (PatientListItemView) info.targetView;
            patientGuid = patientListItemView.getPaitentInfo().getPatient_guid();
        }
        if(CONTEXT_MENU_ITEM_DELETE == item.getItemId()) {
            deletePatient(patientGuid);
        }
        else
            super.onContextItemSelected(item);
        // Reports the item as handled whether it was the delete entry or passed to the superclass.
        return true;
    }

    private void deletePatient(String patientGuid) {
      deletePatientPresenter.deletePatient(true, patientGuid);
  }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the EventBus and context-menu registration from onActivityCreated, and
        // unsubscribes the presenter.
        EventBus.getDefault().unregister(this);
        unregisterForContextMenu(mListView);
        deletePatientPresenter.unsubscribe();
    }

    @Override
    public boolean isFinishing() {
        // Reports the screen as gone when there is no activity, the activity is finishing, or the
        // fragment is being removed or is detached.
        return getActivity() == null || getActivity().isFinishing() || isRemoving() || isDetached();
    }

    @Override
    public void showProgress() {
        // Avoids stacking a second loading view on one already shown.
        if(loadingView == null || !loadingView.isShown()) {
            showLoadingView(getView());
        }
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    @Override
    public void showErrorResponsePrompt(String error) {
        ToastUtil.getInstance(getActivity()).makeText(error);
    }

    @Override
    public void onDeletePatientSuccess() {
        // The list is not reloaded here; other parts of the app are told through the
        // DeletePatientEvent.
        EventBus.getDefault().post(new DeletePatientEvent());
    }
}
