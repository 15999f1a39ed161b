/*
 * Shows one doctor's schedule in a pull-to-refresh list, with an empty-state view in its place
 * when there is nothing to show. The doctor guid comes from the launching intent's extras. A
 * presenter fetches the schedule and calls back through showProgress, hideProgress,
 * refreshSchedule and setHttpException. refreshSchedule parses the JSON reply, merges today's
 * entries and later entries into one list with a blank divider between them, and hands it to the
 * adapter. A pull down repeats the same fetch.
 */
package com.health.doctor.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.health.doctor.DoctorBaseActivity;
import com.peachvalley.utils.JSonUtils;
import com.evtario.appbase.doctorschedule.DoctorSchedule;
import com.evtario.appbase.doctorschedule.DoctorScheduleAdapter;
import com.evtario.appbase.doctorschedule.DoctorScheduleListModel;
import com.evtario.appbase.doctorschedule.DoctorSchedulePresenter;
import com.evtario.appbase.doctorschedule.DoctorSchedulePresenterImpl;
import com.evtario.appbase.doctorschedule.DoctorScheduleView;
import com.evtario.appbase.doctorschedule.SimpleDoctorScheduleAdapter;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DoctorScheduleActivity extends DoctorBaseActivity implements DoctorScheduleView {

    /**
     * Extra key for the doctor guid; missing extras leave mDoctorGuid null and a missing key
     * leaves it empty, and in both cases syncData fetches nothing.
     */
    public static final String INTENT_PARAM_KEY_DOCTOR_GUID = "doctor_guid";

    @BindView(R.id.pull_refresh_list_view)
    PullToRefreshListView mPullToRefreshListView;

    @BindView(R.id.none_view_include)
    View none_view_include;

    @BindView(R.id.none_tv)
    TextView none_tv;

    @BindView(R.id.none_iv)
    ImageView none_iv;


    private ListView mListView;

    private final String TAG = getClass().getSimpleName();


    private String mDoctorGuid;

    private DoctorScheduleAdapter mAdpater;

    private DoctorSchedulePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_schedule);
    }

    /**
     * Runs once setContentView in onCreate installs the layout. The order matters: initData sets
     * the adapter on the mListView that initView obtains, and syncData needs the mPresenter that
     * initData creates.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initView();

        initData();

        syncData();
    }

    private void initView() {
        initTitle();
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                syncData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Logger.i("onPullUpToRefresh do nothing");
            }
        });

        //空View处理
        none_iv.setImageResource(R.drawable.no_msg);
        none_tv.setText(R.string.without_outpatient_service_thisweek);

    }

    private void initTitle() {
        decodeSystemTitle(R.string.doctor_schedule, backClickListener);
    }

    private void initData() {
        Bundle bd = getIntent().getExtras();
        if (bd == null) {
            Logger.d(TAG, "bundle is null");
        } else {
            mDoctorGuid = bd.getString(INTENT_PARAM_KEY_DOCTOR_GUID, "");
        }
        mAdpater = new SimpleDoctorScheduleAdapter(this);
        mListView.setAdapter(mAdpater);
        mPresenter = new DoctorSchedulePresenterImpl(this, this);
    }

    private void syncData() {
        if (TextUtils.isEmpty(mDoctorGuid)) {
            Logger.e(TAG, "mDoctorGuid is empty");
            // Ends the refresh indicator here because no request starts, so nothing else would end
            // a pull-down refresh.
            mPullToRefreshListView.onRefreshComplete();
        } else {
            mPresenter.getDoctorSchedule(mDoctorGuid, "1", null);

        }

    }


    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
        // Also stops the pull-to-refresh indicator, so a pull-down ends when the request finishes.
        mPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void refreshSchedule(String result) {
        // The payload is read from "data", re-serialized and mapped to DoctorScheduleListModel; a
        // null model means that mapping failed.
        JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
        DoctorScheduleListModel doctorModel = JSonUtils.parseObjectWithoutException(data.toJSONString(), DoctorScheduleListModel.class);
        if (doctorModel == null) {
            Logger.e(TAG, "invalid doctor model result = " + result);
            showEmptyView(true);
        } else {
            ArrayList<DoctorSchedule> schedules = new ArrayList<>();
            List<DoctorSchedule> currentArray = doctorModel.getCurrday_schedule_array();
            List<DoctorSchedule> scheduleArray = doctorModel.getSchedule_array();
            // Example: two entries today and three later give today's two flagged current, then
            // one empty DoctorSchedule as divider, then the three, six items in all; with no
            // entries today the divider is left out and only the three appear.
            boolean hasCurrent = false;
            if (currentArray != null && !currentArray.isEmpty()) {
                hasCurrent = true;
                for (int i = 0; i < currentArray.size(); i++) {
                    currentArray.get(i).setIsCurrent(1);
                }
                schedules.addAll(currentArray);
            }
            if (scheduleArray != null && !scheduleArray.isEmpty()) {
                if (hasCurrent) {
                    DoctorSchedule divider = new DoctorSchedule();
                    schedules.add(divider);
                }
                schedules.addAll(scheduleArray);
            }

            // When both arrays are null or empty, the empty view replaces the list, and the
            // adapter still receives the empty list.
            if (schedules.isEmpty()) {
                showEmptyView(true);
            } else {
                showEmptyView(false);
            }
            mAdpater.alertData(schedules);

        }
    }

    @Override
    public void setHttpException(String error) {
        // Errors are only logged; the list and empty view keep their current state.
        Logger.e("get doctor schedule error : " + error);
    }

    //在listview为空的时候显示
    public void showEmptyView(boolean tag) {
        // The list and the placeholder are shown one at a time: true hides the list, false hides
        // the placeholder.
        if (tag) {
            mPullToRefreshListView.setVisibility(View.GONE);
            none_view_include.setVisibility(View.VISIBLE);
        } else {
            mPullToRefreshListView.setVisibility(View.VISIBLE);
            none_view_include.setVisibility(View.GONE);
        }

    }
}
