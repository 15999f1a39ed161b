/*
 * Shows a pull-to-refresh, paged list of unprocessed appointments and handles accepting or
 * rejecting them. The list presenter is given this fragment as its view; refreshAppointment parses
 * each JSON reply into mAppointmentList. Pull-down restarts at page 1 and pull-up advances mPage.
 * A load-more stores a reflective rollback in failCallMethod: setHttpException runs it to undo the
 * page increment, and a successful reply discards it. Accept or reject events from the event bus
 * go to the action presenter, and appointmentActionEnd then marks the chosen appointment,
 * rebroadcasts it and drops it from the list.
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
import com.health.doctor.event.AppointmentActionEvent;
import com.health.doctor.event.RefreshAppointmentViewEvent;
import com.peachvalley.utils.JSonUtils;
import com.evtario.mvp.appointment.AppointmentListView;
import com.evtario.mvp.appointment.AppointmentPresenter;
import com.evtario.mvp.appointment.AppointmentPresenterImpl;
import com.seldafen.app.BaseFragment;
import com.seldafen.b.R;
import com.seldafen.util.EventBusUtils;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppointmentListUnprogressFragment extends BaseFragment implements AppointmentListView, AppointmentActionView {
    private final static String TAG = AppointmentListUnprogressFragment.class.getSimpleName();


    private Activity mActivity;
    /**
     * 1-based page number sent with each request; reset to 1 on pull-down and rolled back by
     * subApplicationPage when a load-more fails.
     */
    private int mPage = 1;
    /**
     * Page size; a reply with fewer items than this is taken as the last page.
     */
    private final int mPage_num = 20;

    /**
     * Whether the pending action is an accept; set together with mSelectAppointment when the event
     * arrives and read by appointmentActionEnd.
     */
    private boolean mIsAccept;

    private PullToRefreshListView mPullListView;
    private AppointmentAdapter mAdapter;
    /**
     * Rows accumulated across pages; the adapter is refreshed from it after every change.
     */
    private final List<Appointment> mAppointmentList = new ArrayList<>();
    private Appointment mSelectAppointment;

    private AppointmentPresenter presenter;
    private AppointmentActionPresenter actionPresenter;

    static AppointmentListUnprogressFragment newInstance(String type) {
        return new AppointmentListUnprogressFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept because onCreateView builds the adapter and both presenters from it, and error
        // toasts use it.
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.appointment_list_view, container, false);
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.appointment_list);
        //默认只支持下拉刷新
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        ListView mListView = mPullListView.getRefreshableView();

        mAdapter = new AppointmentAdapter(mActivity, "unprocess");
        mListView.setAdapter(mAdapter);

        presenter = new AppointmentPresenterImpl(this, mActivity);
        actionPresenter = new AppointmentActionPresenterImpl(this, mActivity);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always reloads from the first page, so refreshAppointment replaces the
                // old rows.
                mPage = 1;
                syncAppointment();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreAppointments();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initial load of page 1 once the activity exists.
        syncAppointment();

    }


    private void syncAppointment() {
        // Requests page mPage of mPage_num unprocessed appointments for the current role.
        presenter.getAppointmentArray(mPage, mPage_num, "unprocess", IntentUtils.getRoleType());
    }

    @Override
    public void showProgress() {
        Logger.i("no need showProgress");
    }

    @Override
    public void hideProgress() {
        // Ends the pull-to-refresh spinner.
        mPullListView.onRefreshComplete();
    }

    @Override
    public void refreshAppointment(String result) {
        // A reply arrived, so the pending page rollback from loadMoreAppointments no longer
        // applies.
        failCallMethod = null;
        // Only the "data" object of the reply is mapped onto AppointmentModel.
        com.alibaba.fastjson.JSONObject data = JSONObject.parseObject(result).getJSONObject("data");

        AppointmentModel appointmentModel = JSonUtils.parseObjectWithoutException(data.toJSONString(), AppointmentModel.class);

        if (appointmentModel == null) {
            Logger.d(TAG, "inavlid appoinitment model result = " + result);
        } else {
            if (appointmentModel.getAppointment_array() == null) {
                Logger.d(TAG, "appoinitment array is null");
            } else {
                // Page 1 replaces the list; later pages append to it.
                if (mPage == 1) {
                    mAppointmentList.clear();
                }

                mAppointmentList.addAll(appointmentModel.getAppointment_array());
                mAdapter.alertData(mAppointmentList);

                // For example, 20 rows back keeps pull-up enabled for the next page, while 7 rows
                // switches to pull-down only so no empty page is requested.
                if (appointmentModel.getAppointment_array().size() < mPage_num) {
                    mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }

    }

    @Override
    public void setHttpException(String error) {
        // Runs the rollback first, so a failed page 3 load sets mPage back to 2 before the error
        // toast shows.
        callFailLoadMethod();
        failCallMethod = null;
        ToastUtil.getInstance(mActivity).makeText(error);
    }

    private void loadMoreAppointments() {
        // Advanced before the request; if it fails, the increment is undone through
        // failCallMethod.
        mPage++;
        Logger.i("mPage:" + mPage);
        try {
            // Looks up subApplicationPage by name with no parameters; if the lookup throws, only a
            // log is written and no rollback is armed.
            failCallMethod = AppointmentListUnprogressFragment.class.getDeclaredMethod("subApplicationPage", (Class<?>[]) null);

        } catch (Exception e) {
            Logger.e("loadMoreAppointments exception: " + e.getMessage());
        }
        syncAppointment();
    }

    protected void subApplicationPage() {
        Logger.d(TAG, "resore the dpage--");
        // Clamped so repeated rollbacks never drop below page 1.
        mPage--;
        if (mPage < 1) {
            mPage = 1;
        }
    }

    protected Method failCallMethod;

    protected void callFailLoadMethod() {
        try {
            if (failCallMethod != null) {
                // Reflective call on this fragment; any exception, including one thrown by the
                // invoked method, is logged and swallowed.
                failCallMethod.invoke(this, (Object[]) null);
            }
        } catch (Exception ne) {
            Logger.e("callFailLoadMethod exception: " + ne.getMessage());
        }
    }

    @Override
    public void appointmentActionEnd(String result) {
        if (mSelectAppointment == null) {
            Logger.e("select appointment is null");
        } else {
            // Status 1 marks an accepted appointment and 2 a rejected one; the status text comes
            // from string resources.
            if (mIsAccept) {
                mSelectAppointment.setStatus(1);
                mSelectAppointment.setStatus_name(getString(R.string.appointment_status_accept));
            } else {
                mSelectAppointment.setStatus(2);
                mSelectAppointment.setStatus_name(getString(R.string.appointment_status_reject));
            }
            // Posts the updated appointment so other subscribers can show it under its new status.
            EventBusUtils.postEventBus(mSelectAppointment);

            // The handled row leaves this unprocessed list; it is removed only if indexOf finds
            // it.
            int selctIdex = mAppointmentList.indexOf(mSelectAppointment);
            if (selctIdex >= 0) {
                mAppointmentList.remove(selctIdex);
                mAdapter.alertData(mAppointmentList);

                //如果删除后面空了，则刷新网络加载
                if (mAppointmentList.isEmpty()) {
                    // An emptied list asks for a reload through the event bus instead of fetching
                    // here.
                    EventBusUtils.postEventBus(new RefreshAppointmentViewEvent());
                }
            } else {
                Logger.e("click item not find");
            }
        }

    }

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof AppointmentActionEvent) {
            AppointmentActionEvent actionEvent = (AppointmentActionEvent) event;
            Appointment appointment = actionEvent.mAppointment;
            // Recorded before the request so appointmentActionEnd knows which row and outcome to
            // apply.
            mSelectAppointment = appointment;
            mIsAccept = actionEvent.mIsPass;
            if (actionEvent.mIsPass) {
                // Both branches send the same ids and fixed fields; only the final "accept" or
                // "reject" argument differs.
                actionPresenter.updateAppointmentStatus(appointment.getGuid(), appointment.getDoctor_guid(),
                        appointment.getPatient_guid(), "OTHER", "", "", "", "accept");
            } else {
                actionPresenter.updateAppointmentStatus(appointment.getGuid(), appointment.getDoctor_guid(),
                        appointment.getPatient_guid(), "OTHER", "", "", "", "reject");
            }
        } else {
            // Other events fall through to the base fragment's handler.
            super.onEventMainThread(event);
        }
    }
}
