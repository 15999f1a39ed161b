/*
 * Shows a paged drug list that switches to keyword search once the input box holds text, and opens
 * a drug editor when a row is tapped. Text edits, pull-down and pull-up all lead to
 * searchMedicine, which asks the presenter for one page of 20 items. The view callbacks
 * showModelData, setHttpException and revertLock receive its results, errors and the release of
 * the request flag. Two lists and two page counters are kept, one per mode, so clearing the input
 * restores the full list without a new request. A reflected Method steps the page counter back
 * when a load-more request fails.
 */
package com.health.doctor.prescription.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.event.AddDrugsEvent;
import com.health.doctor.prescription.AddOrEditDrugsActivity;
import com.health.doctor.prescriptionv2.additionaldescription.medicationsuggestion.AddOrEditMedicationSuggestionActivity;
import com.evtario.appbase.bean.DrugInfo;
import com.evtario.mvp.PrescriptionDetail.PrescriptionItemAdapter;
import com.evtario.mvp.PrescriptionDetail.PrescriptionItemView;
import com.seldafen.b.R;
import com.seldafen.common.CommonConstantDef;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.ExEditText;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索药品界面
 */
public class PrescriptionSearchActivity extends DoctorBaseActivity implements MedicineSearchContact.MedicineSearchView {


    /**
     * Character code of the apostrophe; highlightNoneTips uses it to find the quotes placed around
     * the keyword in the no-result tip.
     */
    private final static int SINGLE_QUOTE = 39;
    private PrescriptionItemAdapter mAdapter;
    private PullToRefreshListView mPullRefreshListView;
    /**
     * 标志当前界面的模式.没有输入字符时的全部显示列表,一旦有输入字符，则进入到搜索模式
     */
    private static final int CURRENT_MODE_ALL = 0;
    private static final int CURRENT_MODE_SEARCH = 1;
    /**
     * Holds CURRENT_MODE_ALL or CURRENT_MODE_SEARCH and decides which list and page counter
     * showModelData, loadMoreMedicines and searchMedicine use.
     */
    private int mCurrentModel;
    private MedicineSearchContact.MedicineSearchPresenter presenter;
    /**
     * 1-based page indexes, one per mode; loadMoreMedicines raises them and subApplicationPage
     * lowers them again, never below 1.
     */
    private int mPage = 1;
    private int mSearchPage = 1;
    private final int mPage_num = 20;
    /**
     * Pages of the full list are kept while searching so revertOrgData can show them again without
     * a request.
     */
    private final List<DrugInfo> mAllDrugsList = new ArrayList<DrugInfo>();
    private final List<DrugInfo> mSearchDrugsList = new ArrayList<DrugInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_search);
    }

    @BindView(R.id.none_tv)
    TextView mSearchNoResultView;
    @BindView(com.seldafen.R.id.search_ex_edit_text)
    ExEditText mSearchInputTextView;
    @BindView(R.id.search_clear)
    View mSearchClearView;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initTitle();

        mPullRefreshListView = findViewById(R.id.lv_pull_refresh_view);
        // Pulling stays off until the first page arrives and showModelData chooses a mode from its
        // size.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        ListView mListView = mPullRefreshListView.getRefreshableView();
        mListView.setOnItemClickListener(drugsListItemClick);
        mAdapter = new PrescriptionItemAdapter(this);
        mListView.setAdapter(mAdapter);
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

            public void afterTextChanged(Editable str) {
                // Any non-empty text restarts the search at page 1, even whitespace only; an
                // emptied box returns to the cached full list.
                if (str.length() > 0) {
                    mCurrentModel = CURRENT_MODE_SEARCH;
                    mSearchPage = 1;
                    searchMedicine(true, str.toString());
                } else {
                    revertOrgData();
                }
            }
        });

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                Logger.e("pull down do nothing");
                if (mCurrentModel == CURRENT_MODE_ALL) {
                    mPage = 1;
                } else if (mCurrentModel == CURRENT_MODE_SEARCH) {
                    mSearchPage = 1;
                }
                // The keyword is trimmed here, while loadMoreMedicines and reSearchWithNewKeyWord
                // send the raw text.
                searchMedicine(false, mSearchInputTextView.getText().toString().trim());
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                loadMoreMedicines();
            }
        });

        initData();
    }

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof AddDrugsEvent) {
            // An AddDrugsEvent closes this screen; other events are ignored.
            finish();
        }
    }

    private void initTitle() {
        decodeSystemTitle(R.string.title_search_drugs, backClickListener);
    }

    private void initData() {
        mCurrentModel = CURRENT_MODE_ALL;
        presenter = new MedicineSearchPresenterImpl(this, this);
        // The first request asks for page 1 of all drugs with an empty keyword and showProgress
        // set.
        presenter.onMedicineSearch(true, mPage, mPage_num, "");
    }

    private final View.OnClickListener mDeleteSearchKeyListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mSearchInputTextView.setText("");
        }
    };

    private void revertOrgData() {
        mCurrentModel = CURRENT_MODE_ALL;
        mPullRefreshListView.setVisibility(View.VISIBLE);
        mSearchNoResultView.setVisibility(View.GONE);
        // Ends any running pull animation before the pull mode below is chosen.
        mPullRefreshListView.onRefreshComplete();

        // Fewer items than pages times 20 means the last page was short, so pull-up is turned off:
        // at page 2, 35 items < 40 leaves only pull-down, while 40 items enables both.
        if (mAllDrugsList.size() < mPage * mPage_num) {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        mAdapter.alertData(mAllDrugsList);
        mAdapter.setFilterStr("");
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        mPullRefreshListView.onRefreshComplete();
        dismissLoadingView();
    }

    @Override
    public void setHttpException(String error) {
        // Runs the rollback stored by loadMoreMedicines, if any, so the failed page can be asked
        // for again.
        callFailLoadMethod();
        ToastUtil.getInstance(this).makeText(error);
    }

    @Override
    public void showInvalidJsonError(String result) {
        Logger.e("refresh search list , invalid json result = " + result);
    }

    @Override
    public void showModelData(List<DrugInfo> drugsList) {
        // A batch shorter than 20 means there is no next page: 15 items gives PULL_FROM_START, 20
        // gives BOTH.
        if (drugsList.size() < mPage_num) {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        if (mCurrentModel == CURRENT_MODE_ALL) {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            mSearchNoResultView.setVisibility(View.GONE);
            // Page 1 replaces the list; later pages append to it.
            if (mPage == 1) {
                mAllDrugsList.clear();
            }
            mAllDrugsList.addAll(drugsList);
            mAdapter.alertData(mAllDrugsList);
        } else if (mCurrentModel == CURRENT_MODE_SEARCH) {
            if (mSearchPage == 1) {
                mSearchDrugsList.clear();
            }
            mSearchDrugsList.addAll(drugsList);
            // The trimmed keyword goes to the adapter before the data and is read back below for
            // the tip text.
            mAdapter.setFilterStr(mSearchInputTextView.getText().toString().trim());
            mAdapter.alertData(mSearchDrugsList);
            // An empty result hides the list and shows the tip with the keyword wrapped in
            // apostrophes.
            if (mSearchDrugsList.isEmpty()) {
                mPullRefreshListView.setVisibility(View.GONE);
                mSearchNoResultView.setVisibility(View.VISIBLE);
                String newInputText = mAdapter.getFilterStr();
                String orgStr = getString(R.string.search_none_tips, "'" + newInputText + "'");
                mSearchNoResultView.setText(highlightNoneTips(newInputText, orgStr));
            } else {
                mPullRefreshListView.setVisibility(View.VISIBLE);
                mSearchNoResultView.setVisibility(View.GONE);
            }
        }
    }

    private SpannableString highlightNoneTips(String filterStr, String orgStr) {
        SpannableString ss = new SpannableString(orgStr);
        // Only the text between the first and last apostrophe is coloured: for a tip containing
        // 'abc', start and end are the two quotes and the span covers abc. An empty keyword leaves
        // the tip uncoloured.
        if (!StringUtil.isEmpty(filterStr)) {
            int start = orgStr.indexOf(SINGLE_QUOTE);
            int end = orgStr.lastIndexOf(SINGLE_QUOTE);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary)),
                    start + 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    @Override
    public boolean isKeyWordSame(String mOldKeyWord) {
        // Compares with the raw, untrimmed input, so a trailing space counts as a different
        // keyword.
        return mOldKeyWord.equals(mSearchInputTextView.getText().toString());
    }

    @Override
    public void reSearchWithNewKeyWord() {
        searchMedicine(false, mSearchInputTextView.getText().toString());
    }

    /**
     * While inRequesting is set, searchMedicine drops new requests; revertLock clears it.
     */
    private final Object SearchLock = new Object();
    private boolean inRequesting = false;

    @Override
    public void revertLock() {
        synchronized (SearchLock) {
            inRequesting = false;
        }
    }

    @Override
    public String getCurrentSearchValue() {
        return mSearchInputTextView.getText().toString();
    }

    private void loadMoreMedicines() {

        if (mCurrentModel == CURRENT_MODE_ALL) {
            // The counter for the current mode is raised before the request; a failure steps it
            // back through subApplicationPage.
            mPage++;
            Logger.i("mPage:" + mPage);
        } else if (mCurrentModel == CURRENT_MODE_SEARCH) {
            mSearchPage++;
            Logger.i("mSearchPage:" + mSearchPage);
        }
        try {
            // Stored for callFailLoadMethod; getDeclaredMethod finds subApplicationPage although
            // it is not public.
            failCallMethod = PrescriptionSearchActivity.class.
                    getDeclaredMethod("subApplicationPage", (Class<?>[]) null);
        } catch (Exception e) {
            Logger.e("loadMoreFriends exception: " + e.getMessage());
        }
        searchMedicine(false, mSearchInputTextView.getText().toString());
    }

    protected void subApplicationPage() {
        Logger.d("resore the dpage--");
        if (mCurrentModel == CURRENT_MODE_ALL) {
            mPage--;
            // Clamped so repeated failures never leave the counter below page 1.
            if (mPage < 1) {
                mPage = 1;
            }
        } else if (mCurrentModel == CURRENT_MODE_SEARCH) {
            mSearchPage--;
            if (mSearchPage < 1) {
                mSearchPage = 1;
            }
        }
    }

    protected Method failCallMethod;

    protected void callFailLoadMethod() {
        try {
            if (failCallMethod != null) {
                // Reflection errors are only logged, leaving the page counter raised.
                failCallMethod.invoke(this, (Object[]) null);
            }
        } catch (Exception ne) {
            Logger.e("callFailLoadMethod exception: " + ne.getMessage());
        }
    }

    AdapterView.OnItemClickListener drugsListItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Rows that are not PrescriptionItemView are ignored; the drug comes from the row
            // view, not from the adapter position.
            if (PrescriptionItemView.class.isInstance(view)) {
                PrescriptionItemView itemView = (PrescriptionItemView) view;
                DrugInfo info = itemView.getDrugs();
                Bundle bd = new Bundle();
                bd.putParcelable("key_drug_info", info);
                bd.putString("key_from_type", "from_search");
                // If neither prescription type flag is set, the tap does nothing.
                if (CommonConstantDef.isShowPrescriptionType1()) {
                    startActivityBase(AddOrEditDrugsActivity.class, bd);
                } else if (CommonConstantDef.isShowPrescriptionType2()) {
                    startActivityBase(AddOrEditMedicationSuggestionActivity.class, bd);
                }
            }
        }
    };

    private void searchMedicine(boolean showProgress, String keyWord) {
        synchronized (SearchLock) {
            // With a request pending the call returns at once; the keyword is dropped, not queued.
            if (inRequesting) {
                return;
            }
        }
        synchronized (SearchLock) {
            inRequesting = true;
        }
        // The mode decides which page counter is sent; the page size is always 20.
        if (mCurrentModel == CURRENT_MODE_ALL) {
            presenter.onMedicineSearch(showProgress, mPage, mPage_num, keyWord);
        } else if (mCurrentModel == CURRENT_MODE_SEARCH) {
            presenter.onMedicineSearch(showProgress, mSearchPage, mPage_num, keyWord);
        }
    }

}
