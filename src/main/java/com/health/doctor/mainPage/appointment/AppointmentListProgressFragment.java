/*
 * Shows processed appointments in a pull-to-refresh list and loads them 20 per page through
 * AppointmentPresenterImpl. The presenter calls back refreshAppointment, hideProgress or
 * setHttpException. Pulling down resets to page 1 and replaces the list, while pulling up moves to
 * the next page and appends to it. Before a load-more request, failCallMethod is set to
 * subApplicationPage, which a failure runs through reflection to step the page back. Appointments
 * posted on the event bus are added at the top.
 */
package com.health.doctor.mainPage.appointment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.health.doctor.IntentUtils;
import com.health.doctor.bean.Appointment;
import com.health.doctor.bean.AppointmentModel;
import com.peachvalley.utils.JSonUtils;
import com.evtario.mvp.appointment.AppointmentListView;
import com.evtario.mvp.appointment.AppointmentPresenter;
import com.evtario.mvp.appointment.AppointmentPresenterImpl;
import com.seldafen.app.BaseFragment;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppointmentListProgressFragment extends BaseFragment implements AppointmentListView {

    private static final String TAG = AppointmentListProgressFragment.class.getSimpleName();
    private Activity mActivity;
    private PullToRefreshListView mPullListView;
    private AppointmentAdapter mAdapter;
    private int mPage = 1;//下拉刷新页码
    private final int mPage_num = 20;//每页条数
    /**
     * Once loadMoreApponitment sets it, it stays set, so every later failure runs it, including
     * one from a pull-down refresh.
     */
    protected Method failCallMethod;
    private AppointmentPresenter presenter;

    /**
     * Holds every page loaded so far; the adapter gets a copy of it on each change.
     */
    private final List<Appointment> mAppointmentList = new ArrayList<>();

    static AppointmentListProgressFragment newInstance(String option){
        AppointmentListProgressFragment fragment = new AppointmentListProgressFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept for the adapter, presenter and toast, all of which need a context.
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.appointment_list_view, container, false);
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.appointment_list);
        ListView mListView = mPullListView.getRefreshableView();
        mAdapter = new AppointmentAdapter(mActivity,"process");
        mListView.setAdapter(mAdapter);
        // Created here so it exists before onActivityCreated makes the first request.
        presenter = new AppointmentPresenterImpl(this,mActivity);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes refreshAppointment clear the list before adding the fresh
                // page.
                mPage = 1;
                syncAppointment();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreApponitment();
            }
        });

        return view;
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after onCreateView has set up both presenter and
        // mPullListView.
        syncAppointment();
    }

    private void syncAppointment(){
        presenter.getAppointmentArray(mPage,mPage_num,
                "process", IntentUtils.getRoleType());
    }


    @Override
    public void showProgress() {
        Logger.e("showProgress do nothing");
    }

    @Override
    public void hideProgress() {
        // Ends the pull indicator started by either a pull-down or a pull-up.
        mPullListView.onRefreshComplete();
    }

    @Override
    public void refreshAppointment(String result) {
        // The payload sits in the data field of the response and is parsed into AppointmentModel.
        JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
        AppointmentModel appointmentModel = JSonUtils.parseObjectWithoutException(data.toJSONString(),
                AppointmentModel.class);
        if(appointmentModel == null){
            Logger.d(TAG,"invalid appoinitment model result = "+ result);
            return;
        }

        if(appointmentModel.getAppointment_array() == null){
            Logger.d(TAG,"appoinitment array is null");
            return;
        }

        // Page 1 replaces the list and later pages append; for example, a full second page after a
        // full first page gives 40 items.
        if (mPage == 1) {
            mAppointmentList.clear();
        }

        mAppointmentList.addAll(appointmentModel.getAppointment_array());
        mAdapter.alertData(mAppointmentList);

        //fewer items than a full page means there is no next page
        if (appointmentModel.getAppointment_array()
                .size() < mPage_num) {
            // PULL_FROM_START turns off pull-up. For example, 13 items stop paging, while exactly
            // 20 keep BOTH, so one more pull-up may return nothing.
            mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        }

    }

    @Override
    public void setHttpException(String error) {
        ToastUtil.getInstance(mActivity).makeText(error);
        // For a failed load-more this steps mPage back, so the next pull-up asks for the same page
        // again.
        callFailLoadMethod();
    }

    private void loadMoreApponitment(){
        // Incremented before the request is sent; a failure undoes it through subApplicationPage.
        mPage += 1;
        Logger.i("mPage:" + mPage);
        try {
            // The lookup is by name, so renaming subApplicationPage makes it throw. The error is
            // only logged, and failures then no longer roll the page back.
            failCallMethod = AppointmentListProgressFragment.class
                    .getDeclaredMethod("subApplicationPage", (Class[]) null);

        } catch (Exception e) {
            Logger.e("loadMoreAppointment exception: " +e.getMessage());
        }
        syncAppointment();
    }

    protected void subApplicationPage() {
        Logger.d(TAG,"resore the dpage--");
        mPage--;
        // Clamps at 1, so repeated failures never leave the page at zero or below.
        if (mPage < 1) {
            mPage = 1;
        }
    }

    protected void callFailLoadMethod() {
        try {
            if(failCallMethod != null) {
                // Called on this fragment with no arguments; any reflection error is logged and
                // swallowed.
                failCallMethod.invoke(this, (Object[]) null);
            }
        } catch (Exception ne) {
            Logger.e("callFailLoadMethod exception: "+ ne.getMessage());
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        // Only Appointment events are handled; others are ignored and not passed to the base
        // class.
        if(event instanceof Appointment) {
           // Inserted at index 0 so the new appointment appears first, ahead of the loaded pages.
           mAppointmentList.add(0,(Appointment)event);
            mAdapter.alertData(mAppointmentList);
        }
    }
}
