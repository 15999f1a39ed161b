/*
 * Builds the signed-in doctor's "me" page as a MaterialListView of cards that is rebuilt in full
 * from one DoctorInfoModel whenever the doctor changes. onResume asks MinePresenter for the doctor
 * by guid, and refreshMyInfo takes the reply's "data" object and passes it to showDoctor.
 * showDoctor adds the header card and the "more" card itself, but the navigation card only comes
 * back through the presenter's buildNavigationCard callback. Navigation taps go to the navigation
 * presenter, which answers through the goto* methods; "more" taps are handled here in
 * handleTagClick. mDoctor is the shared state that every builder, goto method and the show-mobile
 * toggle read.
 */
package com.health.doctor.myInfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.OnActionClickListener;
import com.dexafree.materialList.card.action.ViewAction;
import com.dexafree.materialList.card.provider.ListCardProvider;
import com.dexafree.materialList.view.MaterialListView;
import com.health.doctor.IntentUtils;
import com.health.doctor.about.AboutActivity;
import com.health.doctor.appointment114recordlist.AppointmentRecordActivity;
import com.health.doctor.bean.DoctorFirstPageModelV3;
import com.health.doctor.bean.DoctorInfoModel;
import com.health.doctor.dataembedding.DoctorDataEmbeddingUtils;
import com.health.doctor.dataembedding.DoctorFuntionId2EventIdUtils;
import com.health.doctor.dataembedding.IDataEmbeddingTime;
import com.health.doctor.medal.list.DoctorMedalListActivity;
import com.health.doctor.myInfo.showmobile.UpdateShowMobileStatusPresenter;
import com.health.doctor.myInfo.showmobile.UpdateShowMobileStatusPresenterImpl;
import com.health.doctor.myInfo.showmobile.UpdateShowMobileStatusView;
import com.health.doctor.myInfoDetail.MineDetailInfoActivity;
import com.health.doctor.myqrcode.MyQrCodeActivity;
import com.health.doctor.navigation.DoctorNavigationActivity;
import com.health.doctor.navigation.DoctorNavigationAdapter;
import com.health.doctor.navigation.DoctorNavigationConstantDef;
import com.health.doctor.navigation.DoctorNavigationContact;
import com.health.doctor.navigation.DoctorNavigationItemData;
import com.health.doctor.navigation.DoctorNavigationItemView;
import com.health.doctor.navigation.DoctorNavigationPresenterImpl;
import com.health.doctor.order.list.OrderListActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.b.R;
import com.seldafen.event.RefreshInfoEvent;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The "me" page, a tab of MainActivity and also opened from the home header (with
 * show_back_button). It shows the signed-in doctor (MinePresenterImpl) in a header that leads to
 * the detail info, the navigation items (DoctorNavigationPresenterImpl: QR code, orders, answers,
 * personal service settings, register records, articles, received comments, invite code) as far
 * as the doctor's flags allow them, and a card of more items: detail info, medals, whether
 * patients see the mobile number, and about. The doctor is reloaded each time the page shows.
 */
public class MineActivity extends DoctorNavigationActivity implements MineView,
        UpdateShowMobileStatusView, DoctorNavigationContact.DoctorNavigationView, IDataEmbeddingTime {

    public static final String INTENT_KEY_DOCTOR_FIRST_PAGE_INFO = "intent_key_doctor_first_page_info";
    /**
     * When true, the title gets backClickListener. The tab instance inside MainActivity passes no
     * extra, so it gets null.
     */
    public static final String INTENT_KEY_SHOW_BACK_BUTTON = "show_back_button";

    /**
     * The type doGetDoctor is asked with for the signed-in doctor, found by guid.
     */
    public static final String GET_DOCTOR_TYPE = "doctor_get_doctor_in_guid";

    /**
     * Ids of the items of the "more" card, reported as MINE_TAG_ID_PREX + id.
     */
    public static final int TAG_DETAIL_INFO = 1;
    public static final int TAG_MEDALS = 2;
    /**
     * This item is only listed when the doctor's isSupportUpdateShowMobileStatus() is true, so a
     * tap on it cannot arrive otherwise.
     */
    public static final int TAG_SHOW_MOBILE = 3;
    public static final int TAG_ABOUT = 4;

    private MaterialListView mListView;
    private MinePresenter mMinePresenter;
    private DoctorNavigationContact.DoctorNavigationPresenter mNavigationPresenter;
    private UpdateShowMobileStatusPresenter mUpdateShowMobileStatusPresenter;
    /**
     * This is the doctor last passed to showDoctor, and it stays null until the first-page data or
     * the first load arrives. The QR code and detail info screens get it in their extras as it
     * stands.
     */
    private DoctorInfoModel mDoctor;
    /**
     * Holds the value asked for by the latest toggle. It is copied into mDoctor only when the
     * update presenter reports success.
     */
    private int mPendingShowMobile;
    /**
     * This is the time getTime reports for IDataEmbeddingTime. It starts when the activity object
     * is constructed and moves only when updateTime is called.
     */
    private long mLastTime = System.currentTimeMillis();

    /**
     * The avatar and the whole header share this action. The event id joins
     * MINE_ACTION_VIEW_ID_PREX with the tapped view's id, so the two views are reported apart, and
     * both open the detail info.
     */
    private final ViewAction mHeaderAction = new ViewAction(this).setListener(new OnActionClickListener() {
        @Override
        public void onActionClicked(View view, Card card) {
            DoctorDataEmbeddingUtils.MineActivityEmbedding(
                    DoctorFuntionId2EventIdUtils.MINE_ACTION_VIEW_ID_PREX + view.getId(),
                    MineActivity.this, MineActivity.this);
            gotoDetailInfoActivity();
        }
    });

    private final AdapterView.OnItemClickListener mOnNavigationItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (view instanceof DoctorNavigationItemView) {
                // The tapped row carries its own DoctorNavigationItemData, and the presenter
                // decides from it which goto* callback to run. Children that are not
                // DoctorNavigationItemView are ignored.
                mNavigationPresenter.handleItemClickEvent(((DoctorNavigationItemView) view).getData());
            }
        }
    };

    private final AdapterView.OnItemClickListener mOnTagItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (view instanceof DoctorNavigationItemView) {
                // The function id read here is the TAG_* value set by newTagItem, and it is
                // unrelated to the navigation presenter's ids.
                handleTagClick(((DoctorNavigationItemView) view).getData().getFunctionId());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_activity_mine);
        mListView = (MaterialListView) findViewById(R.id.doctor_mine_list_view);

        boolean showBackButton = getIntent().getBooleanExtra(INTENT_KEY_SHOW_BACK_BUTTON, false);
        decodeSystemTitle(R.string.doctor_mine_title, showBackButton ? backClickListener : null);

        mMinePresenter = new MinePresenterImpl(this, this);
        mNavigationPresenter = new DoctorNavigationPresenterImpl(this, this, this);
        mUpdateShowMobileStatusPresenter = new UpdateShowMobileStatusPresenterImpl(this, this);

        // The home page hands over what it knows of the doctor, shown until the doctor loads.
        DoctorFirstPageModelV3 firstPage = getIntent().getParcelableExtra(INTENT_KEY_DOCTOR_FIRST_PAGE_INFO);
        // The home page model fills only the fields copied below. The navigation and "more" items
        // depend on flags it does not set, so they stay at a new DoctorInfoModel's values until
        // the loaded doctor replaces it.
        if (firstPage != null && firstPage.getUser_info() != null) {
            DoctorFirstPageModelV3.UserInfoEntity userInfo = firstPage.getUser_info();
            DoctorInfoModel doctor = new DoctorInfoModel();
            // A non-empty guid here is also what makes getDoctorNavigationItems add the invite
            // code item.
            doctor.setGuid(AppSharedPreferencesHelper.getCurrentUid());
            doctor.setDoctor_name(userInfo.getDoctor_name());
            doctor.setTitle(userInfo.getTitle());
            doctor.setAvatar(userInfo.getAvatar());
            doctor.setHospital_name(userInfo.getHospital_name());
            doctor.setDepartment_name(userInfo.getDepartment_name());
            doctor.setQr_url(userInfo.getQr_url());
            doctor.setMedal_count(firstPage.getMedal_count());
            showDoctor(doctor);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. Inside MainActivity, TabContentActivityManager resumes this screen
        // each time its tab is shown while the parent is resumed, so each tab switch reloads the
        // doctor.
        syncDoctor();
    }

    private void syncDoctor() {
        mMinePresenter.getDoctorByGuid(GET_DOCTOR_TYPE, AppSharedPreferencesHelper.getCurrentUid());
    }

    public DoctorInfoModel getDoctor() {
        return mDoctor;
    }

    // ------------------------------------------------------------------ MineView

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void refreshMyInfo(String result) {
        DoctorInfoModel doctor = null;
        try {
            // If the reply does not parse, control lands in the catch, and a reply without "data"
            // leaves doctor null. Both cases are logged below, and the page keeps what it already
            // shows.
            JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
            if (data != null) {
                // The object is written back to JSON text so JSonUtils can map it onto
                // DoctorInfoModel.
                doctor = JSonUtils.parseObjectWithoutException(data.toJSONString(), DoctorInfoModel.class);
            }
        } catch (RuntimeException e) {
            Logger.e(TAG, "refreshMyInfo, bad result: " + e.getMessage());
        }
        if (doctor == null) {
            Logger.e(TAG, "refreshMyInfo, no doctor in " + result);
            return;
        }
        showDoctor(doctor);
    }

    @Override
    public void setHttpException(String error) {
        ToastUtil.getInstance(this).makeText(error);
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    /**
     * Rebuilds the page for doctor: header, navigation card (through the presenter's default
     * items, see buildNavigationCard) and the "more" card.
     */
    private void showDoctor(DoctorInfoModel doctor) {
        mDoctor = doctor;
        // Clearing first means every call replaces all cards, including the navigation card added
        // by the earlier callback.
        mListView.getAdapter().clearAll();
        mListView.getAdapter().add(buildHeaderCard(doctor), false);
        // The navigation card is added in buildNavigationCard, not here. If the presenter calls
        // back before returning, that card lands between the header and the "more" card; otherwise
        // it comes last.
        mNavigationPresenter.getDefaultData(DoctorNavigationConstantDef.PAGE_MINE_ACTIVITY);
        // getTagItems reads the doctor without a null check. Every caller therefore passes a
        // non-null doctor: onCreate builds one, refreshMyInfo returns on null, and the success
        // callback checks mDoctor.
        mListView.getAdapter().add(buildListCard(getTagItems(doctor), mOnTagItemClickListener), false);
    }

    private Card buildHeaderCard(DoctorInfoModel doctor) {
        return new Card.Builder(this)
                .withProvider(new MineHeaderCardProvider())
                .setDoctor(doctor)
                .setLayout(R.layout.doctor_card_mine_header)
                .addAction(R.id.mine_header_avatar, mHeaderAction)
                .addAction(R.id.doctor_mine_header, mHeaderAction)
                .endConfig()
                .build();
    }

    private Card buildListCard(List<DoctorNavigationItemData> items, AdapterView.OnItemClickListener listener) {
        DoctorNavigationAdapter adapter = new DoctorNavigationAdapter(this);
        // The builder chain ends on the ListCardProvider, which keeps the adapter. The adapter is
        // filled after this chain and before the card is built.
        ListCardProvider provider = new Card.Builder(this)
                .withProvider(new ListCardProvider())
                .setLayout(R.layout.card_navigation_items)
                .setAdapter(adapter)
                .setOnItemClickListener(listener);
        adapter.alertData(items);
        return provider.endConfig().build();
    }

    // ------------------------------------------------------------------ navigation items

    /**
     * Gets the page's default items (the QR code) from the presenter and adds the items the
     * doctor's flags allow.
     */
    @Override
    public void buildNavigationCard(List<DoctorNavigationItemData> defaultItems) {
        List<DoctorNavigationItemData> items = new ArrayList<>();
        if (defaultItems != null) {
            // The presenter's default items come first, so they lead the card ahead of the flag
            // items.
            items.addAll(defaultItems);
        }
        // This reads mDoctor, which showDoctor sets before calling getDefaultData, so the callback
        // always sees the doctor being shown.
        items.addAll(getDoctorNavigationItems(mDoctor));
        mListView.getAdapter().add(buildListCard(items, mOnNavigationItemClickListener), false);
    }

    private List<DoctorNavigationItemData> getDoctorNavigationItems(DoctorInfoModel doctor) {
        List<DoctorNavigationItemData> items = new ArrayList<>();
        if (doctor == null) {
            return items;
        }
        if (doctor.isShowMyOrderView()) {
            items.add(mNavigationPresenter.getMyOrderData());
        }
        if (doctor.isShowMyAnswerView()) {
            items.add(mNavigationPresenter.getMyAnswerData());
        }
        if (doctor.isShowPersonalWeiXinSettingsView()) {
            items.add(mNavigationPresenter.getPersonalWeiXinSettingsData());
        }
        // These three flags are ints compared with DEFAULT_VALUE_SHOW, unlike the three boolean
        // getters above, so any other value hides the item.
        if (doctor.getShowDoctorRegister() == DoctorInfoModel.DEFAULT_VALUE_SHOW) {
            items.add(mNavigationPresenter.getMyRegisterData());
        }
        if (doctor.getShowMyTalk() == DoctorInfoModel.DEFAULT_VALUE_SHOW) {
            items.add(mNavigationPresenter.getMyActicleData(doctor));
        }
        if (doctor.getShowComment() == DoctorInfoModel.DEFAULT_VALUE_SHOW) {
            items.add(mNavigationPresenter.getReceivedCommentsData(doctor));
        }
        if (!TextUtils.isEmpty(doctor.getGuid())) {
            items.add(mNavigationPresenter.getMyInviteCodeData(doctor.getInvite_code()));
        }
        return items;
    }

    @Override
    public void buildSettingItemCardFailure(String error) {
        ToastUtil.getInstance(this).makeText(error);
    }

    @Override
    public void gotoQRCodeActivity() {
        Bundle bd = new Bundle();
        bd.putParcelable(MyQrCodeActivity.INTENT_KEY_PARAM_DOCTOR_INFO, mDoctor);
        startActivityBase(MyQrCodeActivity.class, bd);
    }

    @Override
    public void gotoMyOrderActivity() {
        // The doctor's consultations, as the home grid opens them (order type 5).
        Bundle bd = new Bundle();
        bd.putInt("order_type", 5);
        startActivityBase(OrderListActivity.class, bd);
    }

    @Override
    public void gotoMyRegisterActivity() {
        startActivityBase(AppointmentRecordActivity.class, null);
    }

    @Override
    public void gotoMyArticleActivity() {
        IntentUtils.gotoMyArcticleActivity(this);
    }

    @Override
    public void gotoWebActivity(String url) {
        IntentUtils.gotoWebViewActivity(this, null, url);
    }

    // ------------------------------------------------------------------ "more" items

    private List<DoctorNavigationItemData> getTagItems(DoctorInfoModel doctor) {
        List<DoctorNavigationItemData> items = new ArrayList<>();
        items.add(newTagItem(TAG_DETAIL_INFO, getString(R.string.title_detail_info), null));
        items.add(newTagItem(TAG_MEDALS, getString(R.string.doctor_mine_item_medals),
                getString(R.string.medal_count, doctor.getMedal_count())));
        if (doctor.isSupportUpdateShowMobileStatus()) {
            DoctorNavigationItemData showMobile = newTagItem(TAG_SHOW_MOBILE,
                    getString(R.string.doctor_mine_item_show_mobile),
                    getString(doctor.isShowMobile() ? R.string.doctor_mine_show_mobile_on
                            : R.string.doctor_mine_show_mobile_off));
            // This row has no arrow because a tap on it toggles the setting on this page and opens
            // no screen.
            showMobile.setShowArrow(false);
            items.add(showMobile);
        }
        items.add(newTagItem(TAG_ABOUT, getString(R.string.about), null));
        return items;
    }

    private static DoctorNavigationItemData newTagItem(int id, String title, String rightText) {
        DoctorNavigationItemData item = new DoctorNavigationItemData();
        item.setFunctionId(id);
        item.setTitle(title);
        item.setRightText(rightText);
        return item;
    }

    private void handleTagClick(int tagId) {
        // The event is reported before the switch, so an unknown id is still reported and is then
        // only logged.
        DoctorDataEmbeddingUtils.MineActivityEmbedding(DoctorFuntionId2EventIdUtils.MINE_TAG_ID_PREX + tagId,
                this, this);
        switch (tagId) {
            case TAG_DETAIL_INFO:
                gotoDetailInfoActivity();
                break;
            case TAG_MEDALS:
                startActivityBase(DoctorMedalListActivity.class, null);
                break;
            case TAG_SHOW_MOBILE:
                toggleShowMobile();
                break;
            case TAG_ABOUT:
                startActivityBase(AboutActivity.class, null);
                break;
            default:
                Logger.e(TAG, "unknown item " + tagId);
                break;
        }
    }

    private void gotoDetailInfoActivity() {
        Bundle bd = new Bundle();
        bd.putParcelable(MineDetailInfoActivity.INTENT_KEY_PARAM_DOCTOR_INFO, mDoctor);
        startActivityBase(MineDetailInfoActivity.class, bd);
    }

    private void toggleShowMobile() {
        if (mDoctor == null) {
            return;
        }
        // The request asks for the opposite of the current state. For example, a doctor whose
        // mobile is shown sends HIDE_MOBILE, and the row flips only after success.
        mPendingShowMobile = mDoctor.isShowMobile() ? DoctorInfoModel.HIDE_MOBILE : DoctorInfoModel.SHOW_MOBILE;
        mUpdateShowMobileStatusPresenter.updateShowMobileStatus(true, mPendingShowMobile);
    }

    @Override
    public void onUpdateShowMobileStatusSuccess(String result) {
        if (mDoctor != null) {
            // The pending value is written and the page is rebuilt so that the row text follows
            // it. A failure leaves mDoctor as it was, so the row keeps its old state.
            mDoctor.setShow_mobile(mPendingShowMobile);
            showDoctor(mDoctor);
        }
    }

    @Override
    public void onUpdateShowMobileStatusFailure(String error) {
        ToastUtil.getInstance(this).makeText(error);
    }

    // ------------------------------------------------------------------ events and timing

    @Override
    public void onEventMainThread(Object event) {
        // Other events go on to the base class unchanged.
        if (event instanceof RefreshInfoEvent) {
            // The skill or introduction was edited: load the doctor again.
            syncDoctor();
        } else {
            super.onEventMainThread(event);
        }
    }

    @Override
    public long getTime() {
        return mLastTime;
    }

    @Override
    public void updateTime() {
        // This moves the start time that getTime reports to the present moment.
        mLastTime = System.currentTimeMillis();
    }
}
