/*
 * Lists the doctor's pending patient applications with pull-down refresh, and accepts one when a
 * PatientActionEvent arrives. syncNewPaient sends an "apply_array" request through the presenter.
 * Its reply reaches refreshFriendAction, is parsed on a worker thread, and comes back as an
 * ApplyPatientEvent. That event replaces the list and, if it is non-empty, sends
 * "read_apply_array" with the reply's timestamp. An accept reply instead refreshes only the
 * matching row, and isClickAction decides which of the two paths a reply takes.
 */
package com.health.doctor.newpaient;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.IntentUtils;
import com.health.doctor.bean.ApplyPatientModel;
import com.health.doctor.bean.PatientInfo;
import com.health.doctor.event.PatientActionEvent;
import com.health.doctor.friendaction.FriendactionPresenter;
import com.health.doctor.friendaction.FriendactionPresenterImpl;
import com.health.doctor.friendaction.FriendactionView;
import com.health.doctor.myfriends.MyFriendsAdapter;
import com.health.doctor.myfriends.MyFriendsItemView;
import com.health.doctor.paientdetail.PatientDetailActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.b.R;
import com.seldafen.util.EventBusUtils;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ 新增待审核的患者申请
 */
public class NewPaientActivity extends DoctorBaseActivity implements FriendactionView{
    private final static String TAG = NewPaientActivity.class.getSimpleName();

    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    private MyFriendsAdapter mFriendsAdapter;
    /**
     * The activity owns this list and refills it in place; it is what gets handed to the adapter's
     * alertData.
     */
    private final List<PatientInfo> mPatientList = new ArrayList<>();
    private FriendactionPresenter presenter;
    /**
     * Patient from the latest accept action; setRelationEndCallBack uses it to find the row to
     * refresh.
     */
    private PatientInfo mActionSelInfo;
    /**
     * Set to true just before an accept request and to false before a list sync. The most recent
     * request therefore decides how the next reply is handled.
     */
    private boolean isClickAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_new_paient);

        initTitle();

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_pull_refresh_view);

        // Only pull-down is enabled; the pull-up callback below only logs.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView = mPullRefreshListView.getRefreshableView();

        mFriendsAdapter = new MyFriendsAdapter(this);
        mFriendsAdapter.setFromType(MyFriendsItemView.FROMTYPE_NEW_PAIENT);

        mListView.setAdapter(mFriendsAdapter);
        mListView.setOnItemClickListener(paientListItemClick);
        presenter = new FriendactionPresenterImpl(this, this);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新 同步新的患者申请
                syncNewPaient();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //do nothing
                Logger.i("onPullUpToRefresh do nothing");
            }
        });
        // The full loading view stays on screen until an ApplyPatientEvent is handled and
        // hideProgress runs.
        showProgress();
        syncNewPaient();
    }

    private void initTitle(){
        decodeSystemTitle(R.string.new_patient, backClickListener);
    }

    private void syncNewPaient() {
        isClickAction = false;
        // Only read_apply_array fills the last argument with a timestamp; the other calls pass
        // -1L.
        presenter.friend("apply_array", "", AppSharedPreferencesHelper.getCurrentUid(), "", IntentUtils.getRoleType(), "", "", "","", -1L);
    }


    /**
     * 进行刷新
     */
    @Override
    public void showProgress() {
        showLoadingView();
    }

    /**
     * 停止刷新
     */
    @Override
    public void hideProgress() {
        mPullRefreshListView.onRefreshComplete();

        dismissLoadingView();
    }

    @Override
    public void setHttpException(String error) {
        // Errors end the pull animation and show the message as a toast.
        mPullRefreshListView.onRefreshComplete();
        ToastUtil.getInstance(this).makeText(error);
    }

    @Override
    public void refreshFriendAction(String result) {

        if(isClickAction) {
            setRelationEndCallBack();
        } else {
            // List replies are parsed off the main thread. Accept replies are not parsed at all.
            parseApplyPatientInBackground(result);
        }
    }

    protected void setRelationEndCallBack() {

        //更新UI
        if(mActionSelInfo == null) {
            return;
        }

        // The count is one more than the list size. getChildAt returns null past the last attached
        // child, and null fails isInstance, so any extra indexes are skipped.
        int count = mPatientList.size() + 1;
        for(int j = 0; j < count && mListView != null; j++){

            Class<MyFriendsItemView> c = MyFriendsItemView.class;

            View v = mListView.getChildAt(j);
            if(c.isInstance(v)){
                MyFriendsItemView fv = (MyFriendsItemView) v;
                PatientInfo user = fv.getUser();
                // Rows are matched by from_guid, and only the first match is refreshed.
                // mActionSelInfo must have a non-null from_guid, because equals is called on it.
                if(mActionSelInfo.getFrom_guid().equals( user.getFrom_guid())){
                    fv.refreshAction();
                    break;
                }
            }
        }
    }
    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof PatientActionEvent) {
            PatientActionEvent actionEvent = (PatientActionEvent)event;

            if (actionEvent.mInfo != null) {
                // The flag is set before the request goes out, so its reply is routed to
                // setRelationEndCallBack instead of being parsed as a list.
                isClickAction = true;
                mActionSelInfo = actionEvent.mInfo;

                // The application id goes as a string in the seventh argument.
                presenter.friend("accept", "", "", "", "", "", String.valueOf(actionEvent.mInfo.getId()), "", "", -1L);
            }
        } else if (event instanceof ApplyPatientEvent) {
            ApplyPatientEvent applyPatientEvent = (ApplyPatientEvent) event;
            ApplyPatientModel patientModel = applyPatientEvent.patientModel;
            if (patientModel == null) {
                Logger.d(TAG, "refreshFriendAction, invalid patient model");
            } else if (patientModel.getApply_array() == null) {
                Logger.d(TAG, "patient array size is 0");
            } else {

                // The list is replaced whole, not merged with earlier entries.
                mPatientList.clear();
                mPatientList.addAll(patientModel.getApply_array());
                mFriendsAdapter.alertData(mPatientList);
                //通知服务器，消息已读
                if (patientModel.getApply_array() != null && !patientModel.getApply_array().isEmpty()) {
                    presenter.friend("read_apply_array", "", AppSharedPreferencesHelper.getCurrentUid(), "", IntentUtils.getRoleType(), "", "", "", "",  patientModel.getTimestamp());
                }
            }
            // All three outcomes reach this call, so the loading view and the pull animation both
            // end even for a null or empty model.
            hideProgress();
        } else {
            // Events of any other type are passed on to the base activity.
            super.onEventMainThread(event);
        }
    }

    @Override
    public void friendReadApplyEnd(String result) {
        Logger.e("read apply suc");
    }

    //列表项点击回调
    AdapterView.OnItemClickListener paientListItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Clicks on views that are not item rows are ignored. Item rows open the detail screen
            // with their patient_guid.
            if(MyFriendsItemView.class.isInstance(view)){
                MyFriendsItemView itemView = (MyFriendsItemView)view;

                PatientInfo item = itemView.getUser();

                Bundle bd = new Bundle();
                bd.putString("patient_guid", item.getPatient_guid());
                startActivityBase(PatientDetailActivity.class, bd);
            }
        }
    };

    /**
     * 解析申请患者列表
     *
     * @param result sever response string
     */
    private void parseApplyPatientInBackground(String result){
        // Each list reply starts a new thread named with TAG.
        new Thread(new MyRunnable(result), TAG).start();
    }

    /**
     * A static class holds no reference to the activity, only the reply string.
     */
    private static final class MyRunnable implements Runnable {

        private final String result;

        MyRunnable(String res) {
            result = res;
        }

        @Override
        public void run() {
            // data must be non-null for toJSONString to be called. A null model is only logged by
            // the event handler.
            JSONObject data = EvtarioHttpRequestUtil.parseDataObject(result);
            ApplyPatientModel patientModel = JSonUtils.parseObjectWithoutException(data.toJSONString(), ApplyPatientModel.class);
            EventBusUtils.postEventBus(new ApplyPatientEvent(patientModel));
        }
    }

    /**
     * Carries the parsed model from the worker thread back to onEventMainThread.
     */
    private static class ApplyPatientEvent {
        private final ApplyPatientModel patientModel;

        ApplyPatientEvent(ApplyPatientModel patientModel) {
            this.patientModel = patientModel;
        }
    }
}
