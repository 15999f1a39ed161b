/*
 * Shows the doctor's patients in a pull-to-refresh list with a search bar as its header, titled
 * according to the "options" intent extra. onCreate wires the list, adapter and presenter, then
 * requests page 1. The presenter reports back through refreshMyFriends with the raw JSON, through
 * hideProgress, or through setHttpException on failure. mPage and mPatientList are shared between
 * these paths. Page 1 replaces the list and later pages append to it. A load-more request records
 * subApplicationPage through reflection, so a failure can step the page number back.
 */
package com.health.doctor.myfriends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.bean.PatientInfo;
import com.health.doctor.bean.PatientModel;
import com.health.doctor.paientdetail.PatientDetailActivity;
import com.health.doctor.searchPaient.SearchPatientActivity;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MyFriendsActivity extends DoctorBaseActivity implements MyFriendsView {
    public static final String INTENT_KEY_PARAM_OPTION = "options";
    private static final String TAG = MyFriendsActivity.class.getSimpleName();
    private String mOption;
    private MyFriendsPresenter presenter;
    private MyFriendsAdapter mFriendsAdapter;
    private PullToRefreshListView mPullRefreshListView;
    private int mPage = 1;
    /**
     * This is the page size. A response with fewer rows than this is taken as the last page, and
     * pull-up loading is then turned off.
     */
    private final int mPage_num = 20;
    private final List<PatientInfo> mPatientList = new ArrayList<PatientInfo>();
    /**
     * This is run by callFailLoadMethod on any request failure. loadMoreFriends sets it, and
     * nothing clears it afterwards, so later failures invoke it too, including failures of a
     * page-1 refresh. The clamp in subApplicationPage keeps the page at 1 or more.
     */
    protected Method failCallMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends);
        Bundle bd = getIntent().getExtras();
        // When there are no extras, mOption stays null. initTitle then passes title id 0, and
        // requests carry a null option.
        if(bd!=null){
            mOption = bd.getString(INTENT_KEY_PARAM_OPTION);
        }
        initTitle();
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_my_friends);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ListView mListView = mPullRefreshListView.getRefreshableView();
        // The header occupies list position 0. The click handler tells rows apart by view type,
        // not by position, so a tap on the header opens nothing.
        final View headerSearch = LayoutInflater.from(this).inflate(com.seldafen.R.layout.search_bar,null);
        mListView.addHeaderView(headerSearch);
        mListView.setOnItemClickListener(paientListItemClick);
        headerSearch.findViewById(com.seldafen.R.id.search_ll).setOnClickListener(searchOnclickListener);
        mFriendsAdapter = new MyFriendsAdapter(this);
        mListView.setAdapter(mFriendsAdapter);
        presenter = new MyFriendsPresenterImpl(this, this);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Do work to refresh the list here.
                mPage = 1;
                // The page is reset to 1 before the request, so refreshMyFriends clears the old
                // rows instead of appending.
                presenter.getPatientArray(mPage,mPage_num,mOption,"");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreFriends();
            }
        });
        // This is the first load. The literal 20 matches mPage_num.
        presenter.getPatientArray(mPage,20,  mOption,"");
    }

    private void initTitle(){
        // The title id stays 0 for any option other than the two strings checked below.
        int titleId = 0;
        if("new_friend".equals(mOption)) {
            titleId = R.string.new_friend_tv;
        }else if("total_friend".equals(mOption)) {
            titleId = R.string.total_friend_tv;
        }
        decodeSystemTitle(titleId, backClickListener);
    }



    private final View.OnClickListener searchOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivityBase(SearchPatientActivity.class,null);
        }
    };


    AdapterView.OnItemClickListener paientListItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only patient rows are MyFriendsItemView, so other views, such as the header, are
            // ignored. The detail screen receives the patient's guid.
            if(MyFriendsItemView.class.isInstance(view)) {
                MyFriendsItemView itemView = (MyFriendsItemView)view;
                PatientInfo item = itemView.getUser();
                Bundle bd = new Bundle();
                bd.putString("patient_guid",item.getPatient_guid());
                startActivityBase(PatientDetailActivity.class, bd);
            }
        }
    };

    @Override
    public void showProgress() {
        Logger.e("no need showProgress");
    }

    @Override
    public void hideProgress() {
        // Ends the pull-to-refresh animation started by either pull direction.
        mPullRefreshListView.onRefreshComplete();
    }

    @Override
    public void setHttpException(String error) {
        // A failure also ends the refresh animation, then runs the recorded failure method, which
        // undoes a load-more page step.
        mPullRefreshListView.onRefreshComplete();
        callFailLoadMethod();
    }

    @Override
    public void refreshMyFriends(String result) {
        // The patient list is taken from the response's "data" object and re-serialized, so that
        // JSonUtils can map it to PatientModel. A mapping failure gives null, which is handled
        // below.
        JSONObject data =  JSONObject.parseObject(result).getJSONObject("data");
        PatientModel patientModel = JSonUtils.parseObjectWithoutException(data.toJSONString(),
                                                                PatientModel.class);
        if(patientModel == null) {
            Logger.d(TAG,"refreshMyFriends, invalid friend, result = " + result);
            return;
        }

        if(patientModel.getPatient_array() == null) {
            Logger.d(TAG,"patient array size is 0");
            return;
        }

        // For example, two pages of 20 rows leave 40 rows in mPatientList, and a later pull-down
        // reloads just page 1.
        if(mPage == 1) {
            mPatientList.clear();
        }
        mPatientList.addAll(patientModel.getPatient_array());

        mFriendsAdapter.alertData(mPatientList);
        // For example, a page of 20 rows enables both directions, so another page can be pulled. A
        // page of 7 rows allows only pull-down.
        if (patientModel.getPatient_array().size() < mPage_num) {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    private void loadMoreFriends(){
        // The page is incremented before the request, because refreshMyFriends reads mPage to
        // decide between replacing and appending.
        mPage++;

        Logger.i("mPage:" + mPage);
        try{
            // getDeclaredMethod finds this class's protected no-argument method. A lookup failure
            // is only logged and leaves failCallMethod unchanged.
            failCallMethod = MyFriendsActivity.class.getDeclaredMethod("subApplicationPage", (Class[])null);
        }catch(Exception e){
            Logger.e("loadMoreFriends exception: " + e.getMessage());
        }

        presenter.getPatientArray(mPage,mPage_num,  mOption,"");
    }

    protected void subApplicationPage(){
        Logger.d(TAG, "resore the dpage--");
        // Steps back the page that loadMoreFriends added. For example, a failed load of page 3
        // returns mPage to 2, so the next pull-up asks for page 3 again.
        mPage--;
        if(mPage < 1){
            mPage = 1;
        }
    }

    protected void callFailLoadMethod(){
        try{
            if(failCallMethod != null){
                // Invoked with no arguments. Any reflection exception is caught and logged.
                failCallMethod.invoke(this, (Object[])null);
            }
        }catch(Exception ne){
            Logger.e( "callFailLoadMethod exception: " + ne.getMessage());
        }
    }
}
