/*
 * Shows a paged pull-to-refresh list of the doctors in one department, and lets the user open a
 * doctor's home page, start a chat or see a phone number. syncMyDoctor sends the department id,
 * current page and page size to the presenter, which answers through showProgress, hideProgress,
 * refreshDepartmentDcotors or setHttpException. Pulling down resets mPage to 1. Pulling up
 * increments it and records subApplicationPage as the failure callback, so a failed load steps the
 * page back. The first load runs in onActivityCreated, after onViewCreated has built the adapter
 * and presenter it depends on.
 */
package com.health.doctor.department;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.health.doctor.ConstantDef;
import com.health.doctor.IntentUtils;
import com.health.doctor.bean.DoctorInfo;
import com.health.doctor.bean.DoctorInfoUseXbId;
import com.health.doctor.bean.DoctorListModel;
import com.health.doctor.searchcolleague.ColleagueAdapter;
import com.health.doctor.searchcolleague.ColleagueItemView;
import com.peachvalley.utils.JSonUtils;
import com.evtario.appbase.event.PageStatusReloadEvent;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.xbcx.im.ui.ActivityType;
import com.seldafen.app.BaseFragment;
import com.seldafen.b.R;
import com.seldafen.util.DialogActivity;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;
import com.seldafen.util.ToastUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DepartmentFragment extends BaseFragment implements DepartmentDepartmentDoctorView,View.OnClickListener {
    private static final String TAG = DepartmentFragment.class.getSimpleName();
    private View mRootView;
    private Activity mActivity;
    /**
     * DepartmentFragment$$ViewBinder assigns this field and promptView from the layout, and its
     * unbinder sets both back to null.
     */
    @BindView(R.id.lv_my_doctor)
    PullToRefreshListView mPullRefreshListView;
    @BindView(com.seldafen.R.id.page_status_view)
    PageNullOrErrorView promptView;
    /**
     * This stays 0 when the fragment has no arguments or the "department_id" key is absent,
     * because getInt defaults to 0.
     */
    private int mDepartmentId;
    /**
     * Pages accumulate here, and the list is cleared only when a page-1 response arrives. After
     * each successful load the whole list is handed to the adapter.
     */
    private final List<DoctorInfoUseXbId> mDoctorList = new ArrayList<>();
    private ColleagueAdapter mColleagueAdapter;
    private DepartmentDoctorListPresenter departmentDoctorPresenter;
    /**
     * The page index starts at 1 and is sent with each request; pulling down resets it, pulling up
     * increments it, and subApplicationPage undoes an increment.
     */
    private int mPage = 1;
    /**
     * This is the page size. A response with fewer doctors than this turns off pull-up loading.
     */
    private final int mPage_num = 20;
    /**
     * callFailLoadMethod invokes this reflectively after a failed load. Only loadMoreDoctor sets
     * it, and nothing in this class resets it afterwards.
     */
    protected Method failCallMethod;

    /**
     * The args are expected to carry the department id as an int under "department_id".
     */
    static DepartmentFragment newInstance(Bundle args){
        DepartmentFragment fragment = new DepartmentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        // The activity is kept for building the adapter and presenter, for launching chats and
        // dialogs, and for reading strings.
        this.mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            mDepartmentId =  getArguments().getInt("department_id");
            Logger.d(TAG,"mDepartmentId: "+mDepartmentId);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        syncMyDoctor(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_department, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // BOTH enables pull-down refresh and pull-up load-more; refreshDepartmentDcotors later
        // narrows this when a short page arrives.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        ListView mListView = mPullRefreshListView.getRefreshableView();
        mColleagueAdapter = new ColleagueAdapter(mActivity);
        mColleagueAdapter.setFromType(ConstantDef.INTENT_PARAM_VALUE_FROM_TYPE_GET_COLLEAGUE);
        // The adapter forwards clicks on a row's chat and phone buttons to onClick here.
        mColleagueAdapter.setOnClickListener(this);
        mListView.setAdapter(mColleagueAdapter);
        mListView.setOnItemClickListener(onDoctorItemClickListener);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The request restarts from the first page, but existing rows stay until the
                // response replaces them.
                mPage = 1;
                syncMyDoctor(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreDoctor();
            }
        });
        // The presenter is created last, and syncMyDoctor dereferences it, so it must exist before
        // onActivityCreated runs the first load.
        departmentDoctorPresenter = new DepartmentDoctorListPresenterImpl(this, mActivity);
    }

    @Override
    public void showProgress() {
        showLoadingView(mRootView);
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
        // This also stops the pull indicator, so a finished pull does not stay spinning.
        mPullRefreshListView.onRefreshComplete();
    }

    @Override
    public void setHttpException(String message) {
        mPullRefreshListView.onRefreshComplete();
        // Only a failed first-page load with nothing on screen swaps the list for the error view.
        // A failure after rows are shown only shows a toast, so those rows stay visible.
        if (mPage == 1 && mDoctorList.isEmpty()) {
            PageNullOrErrorView.showResponseErrorView(promptView);
            mPullRefreshListView.setVisibility(View.GONE);
        } else {
            ToastUtil.getInstance(getActivity()).makeText(message);
        }
        // After a failed pull-up this runs subApplicationPage. For example, if mPage went from 2
        // to 3 and the load failed, it returns to 2, so the next pull-up asks for page 3 again.
        callFailLoadMethod();
    }
    private void loadMoreDoctor() {
        mPage++;
        Logger.i("mPage:" + mPage);
        String methodName = "subApplicationPage";
        try {
            // getDeclaredMethod with null parameter types finds the no-argument
            // subApplicationPage. If the lookup fails, the error is only logged and failCallMethod
            // keeps its previous value.
            failCallMethod = DepartmentFragment.class.getDeclaredMethod(methodName, (Class[]) null);
        } catch (Exception e) {
            Logger.e("loadMoreDoctor exception: " + e.getMessage());
        }
        syncMyDoctor(false);
    }
    /**
     * 从网络同步数据失败时回调
     */
    protected void subApplicationPage(){
        // The clamp keeps the page at least 1: decrementing from 1 gives 0, which is reset to 1.
        mPage--;
        if (mPage < 1){
            mPage = 1;
        }
    }
    /**
     * 从网络同步数据失败时回调
     */
    protected void callFailLoadMethod() {
        try {
            if (failCallMethod != null) {
                // The method runs on this fragment with no arguments, and any exception it throws
                // is logged and swallowed.
                failCallMethod.invoke(this, (Object[]) null);
            }
        } catch (Exception e) {
            Logger.e("callFailLoadMethod exception: " + e.getMessage());
        }
    }

    private void syncMyDoctor(boolean isshowprogress) {
        // When offline, no request is sent and the list is hidden behind the no-internet view.
        if (isNetworkAvailable()) {
            // The list is restored from any earlier error or offline view before the request goes
            // out.
            PageNullOrErrorView.hide(promptView, mPullRefreshListView);
            departmentDoctorPresenter.getDepartmentDoctorArray(mDepartmentId,mPage,mPage_num,isshowprogress);
        } else {
            PageNullOrErrorView.showNoInternetView(promptView);
            mPullRefreshListView.setVisibility(View.GONE);
        }
    }

    /**
     * Expects a JSON object with a "data" object. If "data" is missing, the load is treated as
     * failed and an error is shown.
     */
    @Override
    public void refreshDepartmentDcotors(String result) {
        // Only the "data" object is read; other keys of the outer response are ignored.
        JSONObject resultObject = JSONObject.parseObject(result);
        JSONObject retObject = resultObject.getJSONObject("data");
        if (retObject == null) {
            setHttpException(getString(R.string.error));
            return;
        }
        DoctorListModel doctorModel = JSonUtils.parseObjectWithoutException(retObject.toJSONString(), DoctorListModel.class);
        if (doctorModel != null && doctorModel.getDoctor_array() != null) {
            // A page-1 response replaces the list, and any later page is appended to it.
            if (mPage == 1) {
                mDoctorList.clear();
            }
            mDoctorList.addAll(doctorModel.getDoctor_array());
            mColleagueAdapter.alertData(mDoctorList);
            // A short page means there is nothing more to load. With 20 per page, a response of 13
            // switches to PULL_FROM_START, which disables pull-up, while a full 20 keeps BOTH.
            if(doctorModel.getDoctor_array().size() < mPage_num){
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else {
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            // If the model is missing or has no doctor array, the list and refresh mode are left
            // as they were and no error is shown.
            Logger.e("invalid doctor model");
        }
    }

    @Override
    public void onEventMainThread(Object o) {
        // A reload request from the status view retries with the progress view, using the current
        // mPage.
        if (o instanceof PageStatusReloadEvent) {
            syncMyDoctor(true);
        } else {
            super.onEventMainThread(o);
        }
    }
    @Override
    public void onClick(View view) {
        // The row position is read from the clicked button's tag, stored under view_tag_key.
        int position = (int) view.getTag(R.id.view_tag_key);
        DoctorInfo doctorInfo = mColleagueAdapter.getItem(position);
        // A null item for this position is logged together with the adapter count and ignored.
        if (doctorInfo == null) {
            Logger.d(TAG, "doctorInfo is null,position=" + position + ",size=" + mColleagueAdapter.getCount());
            return;
        }
        int id = view.getId();
        if (R.id.colleague_chat == id) {
            onChatButtonClicked(doctorInfo);
        } else if (R.id.colleague_phone == id) {
            onPhoneButtonClicked(doctorInfo);
        } else {
            Logger.d(TAG, "View id may be error!");
        }

    }

    private void onChatButtonClicked(DoctorInfo doctorInfo) {
        // A chat needs the doctor's xbkp user id; without it the click is only logged.
        if (StringUtil.isEmpty(doctorInfo.getXbkp_user())) {
            Logger.e(TAG, "doctor xbkp id is null, do not to single chat");
        } else {
            ActivityType.launchChatActivity(mActivity,
                    1,
                    doctorInfo.getXbkp_user(), doctorInfo.getDoctor_name(),
                    IntentUtils.encodeDoctorBundle(doctorInfo));
        }
    }

    private void onPhoneButtonClicked(DoctorInfo doctorInfo) {
        // When isShowMoblie is false, an error dialog explains that the number cannot be used,
        // instead of showing it.
        if (doctorInfo.isShowMoblie()) {
            if (TextUtils.isEmpty(doctorInfo.getMobile())) {
                Logger.d(TAG, "Phone number is empty");
            } else {
                Intent intent = new Intent(mActivity, DialogActivity.class);
                // These are the same extras that DepartmentPhoneActivity.onDepartmentClick uses,
                // with the mobile number carried as the message.
                intent.putExtra("type", 2);
                intent.putExtra("title", getString(R.string.phone_number));
                intent.putExtra("message", doctorInfo.getMobile());
                intent.putExtra("leftBtnStr", mActivity.getString(R.string.cancel));
                intent.putExtra("rightBtnStr", mActivity.getString(R.string.call2));
                mActivity.startActivity(intent);
            }
        } else {
            String title = getString(R.string.error);
            String message = getString(R.string.mobile_not_clickable_prompt);
            String leftStr = getString(R.string.ok);
            IntentUtils.showCommonDialog(mActivity, title, message, leftStr);
        }
    }

    /**
     * Tapping a row opens the doctor's home page, keyed by the xbkp user id.
     */
    private final AdapterView.OnItemClickListener onDoctorItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows whose view is not a ColleagueItemView are ignored.
            if (ColleagueItemView.class.isInstance(view)) {
                ColleagueItemView itemView = (ColleagueItemView) view;
                DoctorInfo doctorInfo = itemView.getDoctor();
                if (StringUtil.isEmpty(doctorInfo.getXbkp_user())) {
                    Logger.e("doctor xbkp id is null, do not to DoctorHomePageActivity");
                } else {
                    IntentUtils.gotoDoctorHomePageActivity(getActivity(), doctorInfo
                            .getXbkp_user());
                }
            }
        }
    };


}
