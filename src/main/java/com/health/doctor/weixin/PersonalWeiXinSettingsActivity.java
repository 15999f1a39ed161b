/*
 * Shows the personal service settings screen as a card of navigation rows whose contents come from
 * a presenter. Once the layout is set, the activity sets up the title, creates the presenter and
 * asks it for the setting items. The presenter then calls back buildNavigationCard, the progress
 * methods, the failure toast or one of the navigation targets. Row clicks go straight back to the
 * presenter with the clicked row's data. The activity also exposes a last-update timestamp through
 * the time interface.
 */
package com.health.doctor.weixin;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.provider.ListCardProvider;
import com.dexafree.materialList.view.MaterialListView;
import com.health.doctor.IntentUtils;
import com.health.doctor.dataembedding.IDataEmbeddingTime;
import com.health.doctor.navigation.DoctorNavigationActivity;
import com.health.doctor.navigation.DoctorNavigationAdapter;
import com.health.doctor.navigation.DoctorNavigationContact;
import com.health.doctor.navigation.DoctorNavigationItemData;
import com.health.doctor.navigation.DoctorNavigationItemView;
import com.health.doctor.navigation.DoctorNavigationPresenterImpl;
import com.seldafen.b.R;
import com.seldafen.util.ToastUtil;

import java.util.List;

public class PersonalWeiXinSettingsActivity extends DoctorNavigationActivity implements DoctorNavigationContact.DoctorNavigationView,IDataEmbeddingTime {

    protected DoctorNavigationContact.DoctorNavigationPresenter mNavigationPresenter;

    @BindView(R.id.material_list_view)
    MaterialListView mListView;
    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The cast requires the adapter to create DoctorNavigationItemView rows; the presenter
            // decides what the item's data leads to.
            DoctorNavigationItemView navigationItemView = (DoctorNavigationItemView) view;
            mNavigationPresenter.handleItemClickEvent(navigationItemView.getData());
        }
    };
    /**
     * Milliseconds since the epoch at the last updateTime call, or 0 if it was never called.
     */
    private long mLastTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_weixin_settings);

    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Android calls onContentChanged when setContentView replaces the content, so this setup
        // runs inside the setContentView call in onCreate; the presenter must exist before
        // syncData asks it for items.
        initView();
        initData();
        syncData();
    }

    private void initView() {
        initTitle();
    }

    private void initTitle() {
        decodeSystemTitle(R.string.personal_service_settings, backClickListener);
    }

    private void initData() {
        // The activity serves as all three constructor arguments.
        mNavigationPresenter = new DoctorNavigationPresenterImpl(this, this, this);
    }

    private void syncData() {
        mNavigationPresenter.getSettingItems();
    }

    @Override
    public void buildNavigationCard(List<DoctorNavigationItemData> navigationItemDataList) {
        Card card = initCard();
        ListCardProvider provider = (ListCardProvider) card.getProvider();
        setData(provider, navigationItemDataList);
        // Each call appends a new card instead of replacing one, so repeated callbacks add
        // repeated cards.
        mListView.getAdapter().add(card, false);
    }

    /**
     * 跳转到web
     *
     * @param webUrl
     */
    @Override
    public void gotoWebActivity(String webUrl) {
        IntentUtils.gotoWebViewActivity(this, null, webUrl);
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
    public void buildSettingItemCardFailure(String error) {
        ToastUtil.getInstance(this).makeText(error);
    }

    @Override
    public void gotoMyArticleActivity() {
        IntentUtils.gotoMyArcticleActivity(this);
    }

    @Override
    public void gotoMyRegisterActivity() {

    }

    public Card initCard() {
        DoctorNavigationAdapter adapter = new DoctorNavigationAdapter(this);
        // The builder chain returns the list provider, so the adapter and the click listener are
        // attached to it before endConfig builds the card.
        ListCardProvider listCardProvider = new Card.Builder(this)
                .withProvider(new ListCardProvider()).setLayout(R.layout.card_navigation_items)
                .setAdapter(adapter)
                .setOnItemClickListener(mOnItemClickListener);
        Card card = listCardProvider.endConfig().build();
        return card;
    }

    public void setData(ListCardProvider listCardProvider, List<DoctorNavigationItemData> dataList) {
        // The cast holds only for cards made by initCard, which installs a
        // DoctorNavigationAdapter.
        final DoctorNavigationAdapter adapter = (DoctorNavigationAdapter) listCardProvider.getAdapter();
        adapter.alertData(dataList);
    }

    @Override
    public long getTime() {
        return mLastTime;
    }

    @Override
    public void updateTime() {
        mLastTime = System.currentTimeMillis();
    }
}
