/*
 * Shows departments grouped under letter headers, with a pinned header and a side index bar, and
 * reports a tapped department to the host activity. The activity is cast to the click listener in
 * onAttach, and onViewCreated builds the adapter, so both must happen before setData. setData
 * resets the shared lists, switches between the empty prompt and the list, and starts an
 * AsyncTask. In the background the task sorts by pinyin and fills the interleaved list, the header
 * positions and the index labels. onPostExecute then passes them to the index bar and the adapter,
 * and onDetach drops the listener and cancels a running task.
 */
package com.health.doctor.department.phone;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;

import com.health.doctor.bean.DepartmentInfo;
import com.evtario.appbase.sort.SortByPinYinIgnoreCase;
import com.evtario.appbase.sort.SortUtils;
import com.evtario.appbase.view.listviewfilter.IndexBarView;
import com.evtario.appbase.view.listviewfilter.PinnedHeaderListView;
import com.seldafen.app.BaseFragment;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DepartmentPhoneFragment extends BaseFragment {
	private static final String TAG = DepartmentPhoneFragment.class.getSimpleName();

	/**
	 * The ViewBinder writes this field directly during binding, so it cannot be private.
	 */
	@BindView(R.id.empty_prompt_view)
	View mEmptyView;
	@BindView(R.id.list_view)
	PinnedHeaderListView mListView;

	private IndexBarView mIndexBarView;
	/**
	 * The departments exactly as passed to setData; the background task sorts this list in place.
	 */
	private final List<DepartmentInfo> mDepartmentList = new ArrayList<>();
	private DepartmentPhoneAdapter mDepartmentPhoneAdapter;
	/**
	 * The sorted departments with a synthetic header entry placed before each first-letter group;
	 * this list is what the adapter receives.
	 */
	private final List<DepartmentInfo> mAllDepartmentList = new ArrayList<>();
	/**
	 * The position of each header entry within mAllDepartmentList, in letter order.
	 */
	private final List<Integer> mListSectionPos = new ArrayList<>();
	/**
	 * Header letters and department names in the same order as mAllDepartmentList; the index bar
	 * reads this list.
	 */
	private final List<String> mListItems = new ArrayList<>();

	private PopulateDataTask mPopulateDataTask;
	private OnDepartmentClickListener mOnDepartmentClickListener;

	public static DepartmentPhoneFragment newInstance() {
		DepartmentPhoneFragment fragment = new DepartmentPhoneFragment();
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement OnDepartmentClickListener, or attaching fails with
			// a ClassCastException that wraps the original one.
			mOnDepartmentClickListener = (OnDepartmentClickListener) activity;
		} catch (ClassCastException e) {
			throw (ClassCastException) new ClassCastException("MUST implement OnFragmentInteractionListener.Callback interface...").initCause(e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_department_phone, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is resolved through the list's own adapter; after onDetach the listener
				// is null, so the click is ignored.
				DepartmentInfo departmentInfo = (DepartmentInfo) parent.getAdapter().getItem(position);
				if (mOnDepartmentClickListener != null) {
					mOnDepartmentClickListener.onDepartmentClick(departmentInfo);
				}
			}
		});
		// Creates mDepartmentPhoneAdapter; setData calls notifyDataSetChanged on it, so setData
		// must not run before this point.
		initListView();


	}



	@Override
	public void onDetach() {
		super.onDetach();
		mOnDepartmentClickListener = null;
		if (mPopulateDataTask == null) {
			Logger.d(TAG, "mPopulateDataTask==null");
		} else if (AsyncTask.Status.RUNNING == mPopulateDataTask.getStatus()) {
			mPopulateDataTask.cancel(true);
		} else {
			Logger.d(TAG, "task status=" + mPopulateDataTask.getStatus());
		}
	}

	public void setData(List<DepartmentInfo> departmentInfos) {
		mDepartmentList.clear();
		mAllDepartmentList.clear();
		mListItems.clear();
		mListSectionPos.clear();
		mDepartmentPhoneAdapter.notifyDataSetChanged();
		// For null or empty input the empty prompt replaces the list and no task is started.
		if (departmentInfos == null || departmentInfos.isEmpty()) {
			mEmptyView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			mEmptyView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mDepartmentList.addAll(departmentInfos);
			// An AsyncTask instance can execute only once, so each call creates a fresh task.
			mPopulateDataTask = new PopulateDataTask();
			mPopulateDataTask.execute();
		}
	}

	private class PopulateDataTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			// A task cancelled before it starts returns false before it touches the shared lists.
			if (isCancelled()) {
				return false;
			} else {
				// mListItems is not cleared here; only setData clears it.
				mAllDepartmentList.clear();
				mListSectionPos.clear();
				if (mDepartmentList.isEmpty()) {
					Logger.d(TAG, "mDepartmentList is empty.size=" + mDepartmentList.size());
					return false;
				}
				// The in-place, case-insensitive pinyin sort makes departments with the same first
				// letter adjacent, and the grouping loop below depends on that.
				SortUtils.sortByPinYin(mDepartmentList, new SortByPinYinIgnoreCase());
				String prevSection = "";
				for (int i = 0; i < mDepartmentList.size(); i++) {
					DepartmentInfo currentItem = mDepartmentList.get(i);
					// The section key is the first pinyin character, uppercased in the default
					// locale; an empty pinyin makes substring throw.
					String currentSection = currentItem.getDept_pinyin().substring(0, 1).toUpperCase(Locale.getDefault());
					// prevSection starts as "", so the first item always opens a section; for
					// example, pinyins "erke", "ertou", "fuke" give the entries [E, erke, ertou,
					// F, fuke] with section positions [0, 3].
					if (prevSection.equals(currentSection)) {
						mAllDepartmentList.add(currentItem);
						mListItems.add(currentItem.getName());
					} else {
						// insert a section header item before the first item of each letter
						DepartmentInfo tempItem = new DepartmentInfo();
						tempItem.setDept_pinyin(currentSection);
						tempItem.setDept_name(currentSection);
						// The header's id is the character value of its letter.
						tempItem.setId(currentSection.charAt(0));
						mAllDepartmentList.add(tempItem);
						mAllDepartmentList.add(currentItem);
						mListSectionPos.add(mAllDepartmentList.indexOf(tempItem));
						mListItems.add(currentSection);
						mListItems.add(currentItem.getName());
						prevSection = currentSection;
					}
				}

				return true;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Results are dropped if the activity is gone or finishing, so the views are not
			// touched during teardown.
			if (mActivity == null || mActivity.isFinishing()) {
				Logger.d(TAG, "Activity is finishing");
			} else {
				if (result) {
					setData();
				} else {
					Logger.d(TAG, "Populate data failed!");
				}
			}
		}

		@Override
		protected void onCancelled() {
			Logger.d(TAG, "task is cancelled!");
		}
	}

	private void initListView() {
		mDepartmentPhoneAdapter = new DepartmentPhoneAdapter(mActivity);
		mListView.setAdapter(mDepartmentPhoneAdapter);
		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each view is inflated against mListView with attachToRoot false, so it takes the list's
		// layout params while the list places it.
		View pinnedHeaderView = inflater.inflate(R.layout.section_row_view, mListView, false);
		mListView.setPinnedHeaderView(pinnedHeaderView);

		mIndexBarView = (IndexBarView) inflater.inflate(R.layout.index_bar_view, mListView, false);
		mListView.setIndexBarView(mIndexBarView);

		View previewTextView = inflater.inflate(R.layout.preview_view, mListView, false);
		mListView.setPreviewView(previewTextView);

		mListView.setOnScrollListener(mDepartmentPhoneAdapter);
	}

	private void setData() {
		// Runs on the main thread from onPostExecute; the index bar and the adapter get the same
		// section positions.
		mIndexBarView.setData(mListView, mListItems, mListSectionPos);
		mDepartmentPhoneAdapter.setData(mAllDepartmentList, mListSectionPos);
	}

	public interface OnDepartmentClickListener {
		void onDepartmentClick(DepartmentInfo departmentInfo);
	}
}
