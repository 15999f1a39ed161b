/*
 * Screen that shows one health record. setContentView triggers onContentChanged, which reads the
 * intent extras, sets the title, takes the list out of the pull-to-refresh wrapper, creates the
 * presenter with this activity as its view, and starts the request. The presenter then calls back
 * showProgress and hideProgress, followed by getHealthDetailSuccess or getHealthDetailFailure. A
 * success rebuilds the card list from a person card, built from the extras, plus a visit-record
 * card built from the response's patient list.
 */
package com.health.doctor.healthdetail.v;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.provider.ListCardProvider;
import com.dexafree.materialList.view.MaterialListView;
import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.healthdetail.HealthDetailContract;
import com.health.doctor.healthdetail.m.HealthDetail;
import com.health.doctor.healthdetail.m.PersonBase;
import com.health.doctor.healthdetail.p.HealthDetailPresenterImpl;
import com.evtario.appbase.bean.Info;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HealthDetailActivity extends DoctorBaseActivity implements HealthDetailContract.HealthDetailView {

    private static final String TAG = HealthDetailActivity.class.getSimpleName();

    /**
     * Request parameters and person fields, all taken from the launching intent's extras.
     */
    private String mId;
    private String mType;
    private String mPersonName;
    private String mPersonAge;
    private int mPersonGender;

    private MaterialListView    mListView;

    private HealthDetailContract.HealthDetailPresenter mPresenter;

    @BindView(R.id.pull_to_refresh_material_list_view)
    PullToRefreshMaterialListView mPullToRefreshMaterialListView;

    /**
     * Cards for the current result, rebuilt from scratch on every success.
     */
    private final List<Card> mCardList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_detail);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        analysisBundleExtras();
        initTitle();
        initView();
        initData();
        syncData();
    }


    @Override
    public void showProgress() {
        showLoadingView();

    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    @Override
    public void getHealthDetailSuccess(HealthDetail model) {
        // Both the adapter and mCardList are cleared first, so a repeated success replaces the
        // cards instead of appending them.
        mListView.getAdapter().clearAll();
        mCardList.clear();
        // The person card comes from intent extras, not from the model, and is added for any
        // non-null model; info_list is not shown, and the visit-record card is added only when
        // patient_list has entries.
        if (model != null) {
            mCardList.add(buildBaseInfoCard());
            if(model.getPatient_list() != null && !model.getPatient_list().isEmpty()) {
                mCardList.add(buildHealthHeaderCard(model.getPatient_list(), false));
            }
        }
        // With a null model both lists stay empty and the list shows nothing.
        mListView.getAdapter().addAll(mCardList);
    }

    public void sendMsg(View v){

    }

    /**
     * Builds a list card whose single row is a PersonBase made from the extras; the title is set
     * to a single space rather than left empty.
     */
    private Card buildBaseInfoCard(){
        BaseInfoAdapter adapter = new BaseInfoAdapter(this);
        ListCardProvider content = ((ListCardProvider) new Card.Builder(this)
                .withProvider((new ListCardProvider()))
                .setTitle(" ")
                .setTitleColor(getResources().getColor(com.seldafen.R.color.black_dark))
                .setLayout(R.layout.health_detail_card_list)
                .setDividerVisible(false))
                .setAdapter(adapter);

        Card card = content.endConfig().build();
        List<PersonBase> list = new ArrayList<>();
        PersonBase personBase = new PersonBase();
        personBase.setName(mPersonName);
        personBase.setAge(mPersonAge);
        personBase.setSex(mPersonGender);
        list.add(personBase);
        ((BaseInfoAdapter)content.getAdapter()).alertData(list);

        return card;
    }

    /**
     * Visit-record card: an empty SectionAdapter card with a fixed title, then filled with the
     * given Info list.
     */
    private Card buildHealthHeaderCard(List<Info> data,boolean showDivider){
        Card card = initHealthCard("就诊记录",showDivider);
        setHealthCard((ListCardProvider)card.getProvider(), data);
        return card;
    }

    /**
     * The card starts with an empty SectionAdapter; its rows arrive later through setHealthCard.
     */
    private Card initHealthCard(String title,boolean showDivider){

        SectionAdapter adapter = new SectionAdapter(this);

        ListCardProvider content = ((ListCardProvider) new Card.Builder(this)
                .withProvider((new ListCardProvider()))
                .setTitle(title)
                .setTitleColor(getResources().getColor(com.seldafen.R.color.black_dark))
                .setLayout(R.layout.health_detail_card_list)
                .setDividerVisible(showDivider))
                .setAdapter(adapter);

        return content.endConfig().build();
    }

    /**
     * data is non-null here because the only caller checks patient_list first.
     */
    private void setHealthCard(@NonNull ListCardProvider card, @NonNull List<Info> data){
        ((SectionAdapter)card.getAdapter()).alertData(data);
    }



    @Override
    public void getHealthDetailFailure(String msg) {
        // Progress was already hidden by the presenter, so only the message is shown.
        ToastUtil.getInstance(this).makeText(msg);
    }

    private void analysisBundleExtras() {
        // Missing extras close the screen. Otherwise each field takes its extra, with getString
        // giving null and getInt giving 0 for absent keys.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            Logger.w(TAG, "bundle is null");
            finish();
            return;
        }
        mId  = bundle.getString("id");
        mType= bundle.getString("type");
        mPersonName = bundle.getString("person_name");
        mPersonAge = bundle.getString("person_age");
        mPersonGender = bundle.getInt("person_gender");
    }


    private void initTitle() {
        decodeSystemTitle(R.string.health_detail_title, backClickListener);

    }

    private void initView() {
        // The MaterialListView is the refreshable child of the wrapper, and its adapter is what
        // receives the cards.
        mListView = (MaterialListView)mPullToRefreshMaterialListView.getRefreshableView();
    }

    private void initData() {
        mPresenter = new HealthDetailPresenterImpl(this,this);
    }

    private void syncData() {
        mPresenter.getHealthDetail(mId,mType);
    }

}
