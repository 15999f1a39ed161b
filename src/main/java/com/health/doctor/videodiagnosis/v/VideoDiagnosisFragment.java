/*
 * Shows one page of video diagnosis orders in a pull-to-refresh list and acts as the view for a
 * VideoDiagnosisPresenter. The list type comes from the arguments set by newInstance and is passed
 * on every load. The first load starts in onActivityCreated with a progress view, while pulls
 * reload the first page or fetch the next one without it. The presenter answers through the show
 * methods, which switch between the list, the empty prompt, a response-error view and a
 * no-internet view, and through addVideoDiagnosis, which replaces the adapter data.
 */
package com.health.doctor.videodiagnosis.v;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.health.doctor.IntentUtils;
import com.health.doctor.videodiagnosis.VideoDiagnosisContract;
import com.health.doctor.videodiagnosis.m.VideoDiagnosis;
import com.health.doctor.videodiagnosis.p.VideoDiagonsisPresenterImpl;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.app.BaseFragment;
import com.seldafen.b.R;
import com.seldafen.util.ToastUtil;

import java.util.List;

public class VideoDiagnosisFragment extends BaseFragment implements VideoDiagnosisContract.VideoDiagnosisView, PullToRefreshBase.OnRefreshListener2<RecyclerView>,
        BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = VideoDiagnosisFragment.class.getSimpleName();

    /**
     * Argument key under which newInstance stores the list type that onCreate reads back.
     */
    private static final String TYPE = "type";

    @BindView(R.id.pull_to_refresh_recycler_view)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private RecyclerView mRecyclerView;

    private VideoDiagnosisAdapter mAdapter;
    private Activity mActivity;

    private VideoDiagnosisContract.VideoDiagnosisPresenter mPresenter;

    @BindView(com.seldafen.R.id.page_status_view)
    PageNullOrErrorView mPageNullOrErrorView;
    @BindView(R.id.empty_view_include)
    View mEmptyRootView;
    @BindView(R.id.none_tv)
    TextView mEmptyPromptTextView;
    @BindView(R.id.none_iv)
    ImageView mEmptyPromptImageView;

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int mType;

    private View mRootView;

    /**
     * Use this rather than the constructor so the type survives fragment re-creation, which
     * restores the arguments bundle.
     */
    static VideoDiagnosisFragment newInstance(int type) {
        VideoDiagnosisFragment fragment = new VideoDiagnosisFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before super so mActivity is set for the layout manager, presenter and toasts
        // created later.
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_diagnosis, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        // initView must run first because it creates mAdapter, which the last line here needs; the
        // presenter is built before onActivityCreated starts loading.
        initView();
        initPresenter();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        syncVideoDiagnosis(true);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoDiagnosis data = mAdapter.getItem(position);
        // Rows without an order ID ignore clicks. Clearing the red point locally and redrawing
        // hides the marker before the detail screen opens.
        if (!TextUtils.isEmpty(data.getOrderId())){
            if (data.isShowRedPoint()){
                data.disableShowRedPoint();
                mAdapter.notifyDataSetChanged();
            }
            Bundle bundle = new Bundle();
            bundle.putString("order_id", data.getOrderId());
            IntentUtils.gotoVideoOrderDetailsActivity(getActivity(), bundle);
        }
    }

    @Override
    public boolean isFinishing() {
        return getActivity() == null || getActivity().isFinishing() || isRemoving() || isDetached();
    }

    @Override
    public void addVideoDiagnosis(List<VideoDiagnosis> list) {
        if (mAdapter != null){
            // Replaces rather than appends the adapter's data; a null mAdapter means the view was
            // never set up.
            mAdapter.setNewData(list);
        }
    }

    @Override
    public void showErrorResponseView() {
        // The error, empty, list and no-internet states each set the list and the empty view
        // themselves and leave the status view to PageNullOrErrorView.
        PageNullOrErrorView.showResponseErrorView(mPageNullOrErrorView);
        mPullToRefreshRecyclerView.setVisibility(View.GONE);
        mEmptyRootView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyDataView() {
        mPullToRefreshRecyclerView.setVisibility(View.GONE);
        PageNullOrErrorView.hide(mPageNullOrErrorView, mEmptyRootView);
    }

    @Override
    public void showListView() {
        mEmptyRootView.setVisibility(View.GONE);
        PageNullOrErrorView.hide(mPageNullOrErrorView, mPullToRefreshRecyclerView);
    }

    @Override
    public void showProgress() {
        // Shows a loading view only if none is showing, so repeated calls do not stack them.
        if (loadingView == null || !loadingView.isShown()) {
            showLoadingView(mRootView);
        }
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    @Override
    public void showNoInternetView() {
        mEmptyRootView.setVisibility(View.GONE);
        mPullToRefreshRecyclerView.setVisibility(View.GONE);
        PageNullOrErrorView.showNoInternetView(mPageNullOrErrorView);
    }

    @Override
    public void showErrorResponsePrompt(String prompt) {
        ToastUtil.getInstance(mActivity).makeText(prompt);
    }

    /**
     * Pull-down reloads the first page for this list type with no progress view; pull-up asks for
     * the next page.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.loadFirstPage(false, mType);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.loadNextPage(false, mType);
    }

    @Override
    public void onRefreshComplete() {
        mPullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void updatePullToRefreshViewMode(PullToRefreshBase.Mode mode) {
        // The presenter sets the mode, so it decides which pull directions are active.
        mPullToRefreshRecyclerView.setMode(mode);
    }



    private void initView() {
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new VideoDiagnosisAdapter(R.layout.fragment_video_diagnosis_item);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The reload button on the status view repeats the first load with a progress view.
        mPageNullOrErrorView.setReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncVideoDiagnosis(true);
            }
        });
        mEmptyPromptImageView.setImageResource(R.drawable.icon_null_data);
        mEmptyPromptTextView.setText(R.string.null_page_empty);
    }

    private void initPresenter() {
        mPresenter = new VideoDiagonsisPresenterImpl(this, mActivity);
    }

    private void syncVideoDiagnosis(boolean isshowprogress) {
        mPresenter.loadFirstPage(isshowprogress, mType);
    }
}
