/*
 * Runs a patient search: text typed into the box drives searchPeople, which sets which result
 * views show and forwards the key to the registered SearchListener. Results come back through
 * setSearchResult, which either shows the no-result text or loads the patient list adapter, using
 * the key as the highlight. Tapping a selectable row redraws its mark and reports the patient to
 * the listener. A touch scroll that moves the first visible row hides the soft keyboard.
 */
package com.health.doctor.myPatient.common;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.health.doctor.bean.PatientInfo;
import com.health.doctor.bean.PatientInfoUseXbId;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.SystemFunction;

import java.util.ArrayList;
import java.util.List;

public class SearchView extends SNSItemView {
    @BindView(R.id.search_edit_text)
    EditText mSearchEditText;

    @BindView(R.id.search_view_header)
    TextView mSearchHeaderView;

    @BindView(R.id.search_no_result)
    TextView mSearchNoResultView;

    @BindView(R.id.search_result_list_view)
    ListView mSearchResultListView;

    private List<PatientInfoUseXbId> mSearchResultList;
    private CommonPatientListAdapter mSearchResultAdapter;
    private SearchListener mSearchListener;
    private String mSearchKey;
    private boolean mShowCheckBox;

    private int lastVisibleItemPosition; // 标记上次滚动位置
    private boolean scrollFlag = false; // 标记是否滑动
    /**
     * The scroll listener casts this to Activity to hide the keyboard, so this view must be
     * created with an Activity context.
     */
    private Context mContext;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // initData sets the adapter on the list view, so the layout must already be inflated and
        // bound.
        initView();
        initData();
    }

    private void initView() {
        // Attaches the layout directly to this view, unlike the item views, which inflate with no
        // parent and then add the result.
        LayoutInflater.from(mContext).inflate(R.layout.search_view_new, this, true);
        bindView();

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.i("onTextChanged do nothing");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.i("beforeTextChanged do nothing");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the final text is used, so every edit, including clearing the box, starts a
                // search.
                searchPeople(s.toString());
            }
        });

        mSearchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatientListItemView.class.isInstance(view)) {
                    PatientListItemView itemView = (PatientListItemView) view;
                    PatientInfoUseXbId patientInfo = (PatientInfoUseXbId) parent.getAdapter().getItem(position);
                    // Rows whose status equals SELECT_STATUS_ENABLE ignore the tap. Other rows
                    // redraw from their current status before the listener is told.
                    if (patientInfo.getSelect_status() != PatientInfo.SELECT_STATUS_ENABLE) {
                        itemView.setSelectStatus();
                        callBackSearchResult(patientInfo);
                    }
                }
            }
        });

        mSearchResultListView.setOnScrollListener(listViewScrollListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView registers it.
     */
    private final AbsListView.OnScrollListener listViewScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                scrollFlag = true;
            } else {
                scrollFlag = false;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Only finger-driven scrolling counts; a fling or idle state clears scrollFlag, so
            // onScroll calls made then never hide the keyboard.
            if (scrollFlag) {
                // A change in either direction hides the keyboard. For example, going from row 3
                // to row 5 hides it and stores 5, so a further onScroll at 5 returns early.
                if (firstVisibleItem > lastVisibleItemPosition) {
                    SystemFunction.hideKeyBoard((Activity) mContext);
                }
                if (firstVisibleItem < lastVisibleItemPosition) {
                    SystemFunction.hideKeyBoard((Activity) mContext);
                }
                if (firstVisibleItem == lastVisibleItemPosition) {
                    return;
                }
                lastVisibleItemPosition = firstVisibleItem;
            }
        }
    };

    private void callBackSearchResult(PatientInfoUseXbId patientInfo) {
        if (mSearchListener != null) {
            mSearchListener.onSearchResultClick(patientInfo);
        }
    }

    private void initData() {
        mSearchResultList = new ArrayList<PatientInfoUseXbId>();
        mSearchResultAdapter = new CommonPatientListAdapter(mContext);
        mSearchResultListView.setAdapter(mSearchResultAdapter);
    }

    /**
     * Search
     *
     * @param searchKey
     */
    public void searchPeople(String searchKey) {
        mSearchKey = searchKey;
        // An empty key hides the header, the no-result text and the list. Any other key shows the
        // header and list and hides the no-result text until results arrive.
        if (TextUtils.isEmpty(searchKey)) {
            mSearchHeaderView.setVisibility(GONE);
            mSearchNoResultView.setVisibility(GONE);
            mSearchResultListView.setVisibility(GONE);
        } else {
            mSearchHeaderView.setVisibility(VISIBLE);
            mSearchNoResultView.setVisibility(GONE);
            mSearchResultListView.setVisibility(VISIBLE);
        }

        // The listener is called for empty keys too, so it also sees the box being cleared.
        if (mSearchListener != null) {
            mSearchListener.search(searchKey);
        }
    }

    public void setSearchResult(List<PatientInfoUseXbId> searchResultList) {
        // A null list is ignored and leaves the views as they were.
        if (searchResultList != null) {
            mSearchResultList = searchResultList;
            if (mSearchResultList.isEmpty()) {
                // When the search result is empty, display "No Matching Patient"
                mSearchNoResultView.setVisibility(VISIBLE);
                mSearchResultListView.setVisibility(GONE);
            } else {
                // The highlight uses the key from the last searchPeople call, and the list keeps
                // the visibility that searchPeople gave it.
                mSearchResultAdapter.setFilterStr(mSearchKey);
                mSearchResultAdapter.alertData(searchResultList, mShowCheckBox);
            }
        }
    }

    public void clearSearchEditText() {
        if (mSearchEditText != null) {
            // Setting empty text fires the watcher, so this also hides the result views and calls
            // search with an empty key.
            mSearchEditText.setText("");
        }
    }

    public void setSearchListener(SearchListener listener) {
        mSearchListener = listener;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        // Read only when the next non-empty result list is handed to the adapter.
        this.mShowCheckBox = showCheckBox;
    }

    public interface SearchListener {
        void search(String searchKey);

        void onSearchResultClick(PatientInfoUseXbId patientInfo);
    }
}
