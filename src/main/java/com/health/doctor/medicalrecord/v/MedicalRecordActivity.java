/*
 * Shows one person's health records in a pull-to-refresh expandable list of groups that are keyed
 * by year, and fetches them page by page through a presenter. After the layout is set,
 * onContentChanged reads the intent extras, sets the title, wires the list and its listeners,
 * creates the presenter and requests page 0. The presenter reports back through
 * getMedicalRecordSuccess, which merges the page into mHealthRecordList and redraws, or through
 * getMedicalRecordFailure, which runs a rollback method recorded by reflection during load-more.
 * Tapping a child opens either HealthDetailActivity or a web page, depending on the record's type.
 */
package com.health.doctor.medicalrecord.v;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.WebViewActivity;
import com.health.doctor.healthdetail.v.HealthDetailActivity;
import com.health.doctor.medicalrecord.MedicalRecordContract;
import com.health.doctor.medicalrecord.p.MedicalRecordPresenterImpl;
import com.health.im.AppSharedPreferencesHelper;
import com.healthrecord.m.Health;
import com.healthrecord.m.HealthRecord;
import com.healthrecord.m.HealthRecordModel;
import com.healthrecord.v.HealthRecordAdapter;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.app.BaseActivity;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.SystemFunction;
import com.seldafen.util.ToastUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MedicalRecordActivity extends DoctorBaseActivity implements MedicalRecordContract.MedicalRecordView {

    private final static String TAG = MedicalRecordActivity.class.getSimpleName();

    /**
     * Lowest allowed page index, and the floor that subApplicationPage clamps to.
     */
    private final static int PAGE_INDEX = 0;

    /**
     * Number of items requested per page, and also the total item count at which pull-up loading
     * is enabled.
     */
    private final static int PAGE_SIZE = 20;


    private MedicalRecordContract.MedicalRecordPresenter mPresenter;


    /**
     * Shared by reference with HealthRecordChildClickListener, so it is only ever mutated in place
     * and never reassigned.
     */
    private final List<HealthRecord> mHealthRecordList = new ArrayList<>();

    private HealthRecordAdapter mHealthRecordAdapter;


    /**
     * Zero-based page to request next. A value of 0 makes fillNormalPanel replace the list, and
     * any higher value makes it merge.
     */
    private int mPageIndex = 0;


    /**
     * Set on the first load-more and never cleared afterwards, so a failed page-0 refresh also
     * runs it, where the clamp keeps the index at 0.
     */
    protected  Method failCallMethod ;


    private String mPersonId;

    private String mPersonName;

    private String mPersonAge;

    /**
     * The value 1 shows male, 2 shows female, and any other value shows unknown.
     */
    private int mPersonGender;



    @BindView(R.id.normal_panel)
    FrameLayout mNormalPanel;

    @BindView(R.id.name)
    TextView mNameTv;

    @BindView(R.id.sex_age)
    TextView mSexAgeTv;

    @BindView(com.seldafen.R.id.page_status_view)
    PageNullOrErrorView mPageNullOrErrorView;

    @BindView(R.id.list)
    PullToRefreshExpandableListView mPullToRefreshExpandableListView;

    @BindView(R.id.abnormal_panel)
    FrameLayout mAbnormalPanel;

    @BindView(R.id.logo)
    ImageView mLogoImageView;

    @BindView(R.id.error)
    TextView mErrorTextView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_record);
    }

    /**
     * This runs when setContentView in onCreate installs the layout. The order matters: syncData
     * needs mPersonId from analysisBundle and mPresenter from initData.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        analysisBundle();
        initTitle();
        initView();
        initData();

        syncData(true);
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
        // Ends the pull indicator as well, so a refresh started by a gesture stops spinning once
        // loading ends.
        mPullToRefreshExpandableListView.onRefreshComplete();
    }

    @Override
    public void getMedicalRecordSuccess(HealthRecordModel data) {
        displayHealth(data);
    }

    @Override
    public void getMedicalRecordFailure(String error) {
        // Stops the indicator and then steps the page index back through failCallMethod, so a
        // retry asks for the same page again.
        mPullToRefreshExpandableListView.onRefreshComplete();
        ToastUtil.getInstance(this).makeText(error);
        callFailLoadMethod();
    }

    private void analysisBundle(){
        Bundle bundle = getIntent().getExtras();
        // Without extras the activity is asked to finish, and the person fields keep their
        // defaults.
        if(bundle == null){
            Logger.e(TAG, "bundle is null");
            finish();
        }else{
            mPersonId = bundle.getString("person_id");
            mPersonName = bundle.getString("person_name");
            mPersonAge = bundle.getString("person_age");
            mPersonGender = bundle.getInt("person_gender");
        }
    }


    private void initTitle() {
        decodeSystemTitle(R.string.medical_record_title,backClickListener);
    }



    private void initView() {
        // Starts with pull-down only. fillNormalPanel switches to BOTH once at least PAGE_SIZE
        // items are held.
        mPullToRefreshExpandableListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshExpandableListView.setRefreshingLabel(getString(R.string.my_bill_refresh));
        ExpandableListView mExpandableListView = mPullToRefreshExpandableListView.getRefreshableView();
        // A null indicator hides the expand and collapse arrow, which fits the group listener that
        // blocks collapsing.
        mExpandableListView.setGroupIndicator(null);
        mHealthRecordAdapter = new HealthRecordAdapter(this, mExpandableListView);
        mExpandableListView.setAdapter(mHealthRecordAdapter);
        mExpandableListView.setOnGroupClickListener(new HealthRecordGroupClickListener());
        mExpandableListView.setOnChildClickListener(new HealthRecordChildClickListener(mHealthRecordList));

        mPullToRefreshExpandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Reset to page 0 so the response replaces the list instead of being merged into
                // it.
                mPageIndex = 0;
                syncData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                loadMoreData(false);
            }
        });
    }

    private void initData() {
        mPresenter = new MedicalRecordPresenterImpl(this, this);
    }

    private void syncData(boolean progress){
        mPresenter.getMedicalRecordList(progress, mPageIndex, PAGE_SIZE, mPersonId);
    }

    private void displayHealth(HealthRecordModel hrm){
        initNormalPanel();
        fillNormalPanel(hrm);
    }

    private void initNormalPanel(){
        mNormalPanel.setVisibility(View.VISIBLE);
        mAbnormalPanel.setVisibility(View.GONE);
    }

    private void fillNormalPanel(HealthRecordModel data){
        // The name shown is only overwritten when the response has a non-empty one.
        if(!TextUtils.isEmpty(data.getPatient_name())){
            mNameTv.setText(data.getPatient_name());
        }

        String strGender;
        if(1 == mPersonGender)
            strGender = mContext.getString(R.string.male);
        else if(2 == mPersonGender)
            strGender = mContext.getString(R.string.female);
        else
            strGender = mContext.getString(R.string.unknown);

        StringBuilder sexAgeBuilder = new StringBuilder();
        sexAgeBuilder.append(strGender).append(' ');

        // For example, "35" parses to 35 and is shown through R.string.age, while an empty or
        // non-numeric value leaves age at 0 and the raw text is appended.
        int age = 0;
        try {
            age = Integer.parseInt(mPersonAge);
        }catch (NumberFormatException e){
            Logger.e("age exception");
        }

        if(age > 0){
            sexAgeBuilder.append(mContext.getString(R.string.age, mPersonAge));
        }else{
            sexAgeBuilder.append(mPersonAge);
        }

        mSexAgeTv.setText(sexAgeBuilder.toString());

        // A null or empty page leaves mHealthRecordList unchanged, so even a page-0 refresh keeps
        // the earlier records.
        if(data.getList() != null && data.getList().size() > 0){
            if(mPageIndex == 0){
                mHealthRecordList.clear();
            }

            if(mHealthRecordList.isEmpty()){
                if(data.getList().size() > 0){
                    mHealthRecordList.addAll(data.getList());
                }
            }else{
                // Incoming groups that the held list already contains, by HealthRecord equality,
                // have their children appended to the held groups with the same year. The
                // remaining groups are appended as new ones. For example, held years A and B plus
                // incoming B and C give A, B with the extra B items, and C.
                ArrayList<HealthRecord> retainHealthRecord = new ArrayList<>(data.getList());
                retainHealthRecord.retainAll(mHealthRecordList);

                for(HealthRecord hr: retainHealthRecord){
                    for(HealthRecord temp: mHealthRecordList){
                        // Groups are matched by year string here, not by the equality used in
                        // retainAll.
                        if(TextUtils.equals(hr.getYear(), temp.getYear())){
                            temp.getList().addAll(hr.getList());
                        }
                    }
                }

                ArrayList<HealthRecord> newHealthRecord = new ArrayList<>(data.getList());
                newHealthRecord.removeAll(mHealthRecordList);

                mHealthRecordList.addAll(newHealthRecord);
            }

            mHealthRecordAdapter.alertData(mHealthRecordList);

            // This counts children across all groups, not just this page. For example, 12 + 5 = 17
            // is below 20, so only pull-down stays enabled.
            if(getHealthRecordCount() < PAGE_SIZE){
                mPullToRefreshExpandableListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                mPullToRefreshExpandableListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

        // The empty view appears only on page 0 when nothing is held. Otherwise it is hidden and
        // the list is shown.
        if(mPageIndex == 0 && mHealthRecordList.isEmpty()){
            mPullToRefreshExpandableListView.setVisibility(View.GONE);
            String mNullBill = getResources().getString(R.string.no_record);
            if (!TextUtils.isEmpty(mNullBill)) {
                PageNullOrErrorView.showResponseNullDataView(mPageNullOrErrorView, mNullBill);
            }
        }else{
            PageNullOrErrorView.hide(mPageNullOrErrorView, mPullToRefreshExpandableListView);
        }
    }

    /**
     * The page index is incremented before the request, and the rollback method is recorded so a
     * failure can undo the increment.
     */
    private void loadMoreData(boolean showprogress){
        // 上拉刷新
        mPageIndex++;
        Logger.i("mPage:" + mPageIndex);
        // 出错时恢复页码,使用反射机制
        try {
            // getDeclaredMethod finds the protected subApplicationPage on this class. On failure
            // the exception is only logged and failCallMethod keeps its previous value.
            failCallMethod = MedicalRecordActivity.class.getDeclaredMethod("subApplicationPage",
                    new Class[]{});
        } catch (Exception e) {
            Logger.e(e);
        }

        syncData(showprogress);
    }

    /**
     * The index never drops below PAGE_INDEX. Example: a failed page 3 returns to 2, and a failed
     * page 1 returns to 0.
     */
    protected void subApplicationPage() {
        Logger.d(TAG, "resore the dpage--");
        mPageIndex--;
        if (mPageIndex < PAGE_INDEX)
            mPageIndex = PAGE_INDEX;
    }

    /**
     * Invokes the recorded method on this activity. A null method does nothing, and any invocation
     * error is only logged.
     */
    protected void callFailLoadMethod() {
        try {
            if (failCallMethod != null)
                failCallMethod.invoke(this);
        } catch (Exception ne) {
            Logger.e(ne);
        }
    }


    // Consumes group clicks so groups cannot be collapsed
    private static class HealthRecordGroupClickListener implements ExpandableListView.OnGroupClickListener{

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return true;
        }
    }

    /**
     * Positions are read from the same list the adapter was given, so group and child indexes line
     * up with what is displayed.
     */
    private class HealthRecordChildClickListener implements ExpandableListView.OnChildClickListener{

        private final List<HealthRecord> mList;

        HealthRecordChildClickListener(List<HealthRecord> list){
            this.mList = list;
        }

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            Health health = (Health) mList.get(groupPosition).getList().get(childPosition);
            if(health != null){
                String type;
                type = health.getType();
                // Types "1" and "2" open HealthDetailActivity with the person extras, "3", "4",
                // "5" and "8" open web pages, and any other type is ignored. The click is consumed
                // in every case.
                if(TextUtils.equals("1", health.getType()) || TextUtils.equals("2", health.getType())){
                    Intent intent = new Intent(MedicalRecordActivity.this, HealthDetailActivity.class);
                    Bundle bd = new Bundle();
                    bd.putString("person_id", mPersonId);
                    bd.putString("person_name", mPersonName);
                    bd.putString("person_age", mPersonAge);
                    bd.putInt("person_gender", mPersonGender);
                    bd.putString("id", health.getId());
                    bd.putString("type", type);
                    intent.putExtras(bd);
                    startActivity(intent);
                }else if(TextUtils.equals("3", health.getType())){
                    gotoH5(SystemFunction.getDoctorInspectDetailUrl(), health);
                }else if(TextUtils.equals("4", health.getType())){
                    gotoH5(SystemFunction.getDoctorTestDetailUrl(),health);
                }else if(TextUtils.equals("5", health.getType())){
                    gotoH5(SystemFunction.getDoctorExaminationDetailUrl(),health);
                }else if(TextUtils.equals("8", health.getType())){
                    gotoH5(SystemFunction.getDoctordrugPrescriptionurl(),health);
                }
            }
            return true;
        }
    }

    /**
     * The URL is built as url?hospitalguid=…&token=…&version=3.0&appid=…&id=…&type=…, using the
     * current hospital and user token, and it is opened in WebViewActivity with an empty title.
     */
    private void gotoH5(String url, Health health) {
        StringBuffer urlPrefix = new StringBuffer(120);
        urlPrefix.append(url).append("?hospitalguid=")
                .append(AppSharedPreferencesHelper.getCurrentHospitalGuid())
                .append("&token=")
                .append(AppSharedPreferencesHelper.getCurrentUserToken())
                .append("&version=3.0&appid=")
                .append(SystemFunction.parseAppIdentifier(this,"app"))
                .append("&id=")
                .append(health.getId())
                .append("&type=")
                .append(health.getType());
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("url", urlPrefix.toString());
        intent = BaseActivity.encodeSystemTitle(this,intent);
        startActivity(intent);
    }

    /**
     * Sums the child counts of every group. For example, groups of 12 and 8 give 20.
     */
    private int getHealthRecordCount(){
        int count = 0;
        for (HealthRecord hr: mHealthRecordList) {
            count += hr.getList().size();
        }
        return count;
    }
}
