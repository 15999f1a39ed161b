/*
 * Doctor home screen: a pull-to-refresh list of cards (banner, notices, user info, function grid,
 * feed, doctor talk, patient questions, OA) whose data comes through SummaryPresenterImpl.
 * onContentChanged sets up the title and list, creates the presenters and requests the first page.
 * The build* view callbacks each add at most one card to mCardList. showModelData runs
 * presenter.buildCards and then adds mCardList to the list adapter, and clearAllUI empties both.
 * Card actions, grid and feed clicks are routed to the presenter. Several goto* methods report a
 * timed statistics event from mLastTime and then restart that timer.
 */
package com.health.doctor.mainPage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.dexafree.materialList.card.OnActionClickListener;
import com.dexafree.materialList.card.action.ViewAction;
import com.dexafree.materialList.card.provider.ListCardProvider;
import com.dexafree.materialList.view.MaterialListView;
import com.handmark.pulltorefresh.library.OnPullDownListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.IntentUtils;
import com.health.doctor.bean.DoctorFirstPageModelV3;
import com.health.doctor.bean.DoctorInfoModel;
import com.health.doctor.bean.ListEntity;
import com.health.doctor.bean.MainNotice;
import com.health.doctor.bean.Marquee;
import com.health.doctor.dataembedding.DoctorDataEmbeddingUtils;
import com.health.doctor.dataembedding.IDataEmbeddingTime;
import com.health.doctor.departmentlist.DoctorColleagueActivity;
import com.health.doctor.doctortalk.provider.DoctorTalkAdapter;
import com.health.doctor.doctortalk.provider.DoctorTalkEmptyCardProvider;
import com.health.doctor.doctortalk.provider.DoctorTalkItemView;
import com.health.doctor.event.RefreshNewApplyCountEvent;
import com.health.doctor.event.RefreshNewsCountEvent;
import com.health.doctor.event.TabClickEvent;
import com.health.doctor.mainPage.provider.BannerProvider;
import com.health.doctor.mainPage.provider.ExpandableGridCardProvider;
import com.health.doctor.mainPage.provider.OACardProvider;
import com.health.doctor.mainPage.provider.PatientQuestionCardProvider;
import com.health.doctor.mainPage.provider.UserInfoCardProvider;
import com.health.doctor.mainPage.question.DoctorClaimQuestionContact;
import com.health.doctor.mainPage.question.DoctorClaimQuestionPresenterImpl;
import com.health.doctor.myInfo.MineActivity;
import com.health.doctor.myPatient.MyPatientActivity;
import com.health.doctor.myqrcode.MyQrCodeActivity;
import com.health.doctor.news.NewsListActivity;
import com.health.doctor.order.list.OrderListActivity;
import com.health.doctor.patientquestion.PatientQuestionListActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.noticecard.NoticeBanner;
import com.noticecard.provider.IssuedNewsProvider;
import com.evtario.appbase.bean.DoctorTalk;
import com.evtario.appbase.bean.InfoListEntity;
import com.evtario.appbase.event.DoctorRedPointEvent;
import com.evtario.appbase.event.RefreshFeedEvent;
import com.evtario.appbase.view.banner.Banner;
import com.evtario.mvp.feed.DisplayFeedActivity;
import com.evtario.mvp.feed.FeedAdapter;
import com.evtario.mvp.feed.FeedImageAndTextItemView;
import com.evtario.mvp.feed.FeedOnlyImageItemView;
import com.evtario.mvp.feed.FeedOnlyTextItemView;
import com.evtario.statistics.StatisticsUtils;
import com.xbcx.event.UpdateAssistantInfoEvent;
import com.xbcx.im.ui.ActivityType;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;
import com.seldafen.util.SystemFunction;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;
import com.seldafen.widget.SystemTitle;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 我的--首页
 */
public class SummaryActivity extends DoctorBaseActivity implements
        SummaryContact.SummaryView, DoctorClaimQuestionContact.DoctorClaimQuestionView,IDataEmbeddingTime {


    private static final String TAG = SummaryActivity.class.getSimpleName();
    /**
     * Integer tags identify each card kind in mCardList. getCardProvider finds cards by these
     * values, so each must stay distinct.
     */
    private static final int TAG_BANNER_CARD = 1;
    private static final int TAG_RECOMMAND_CARD = 2;
    private static final int TAG_FUNC_CARD = 3;
    private static final int TAG_FEED_CARD = 4;
    private static final int TAG_PATIENT_QUESTION_CARD = 5;
    private static final int TAG_OA_CARD = 6;
    private static final int TAG_USER_INFO_CARD = 7;
    private static final int TAG_DOCTOR_TALK = 8;
    private static final int TAG_EMPTY_DOCTOR_TALK = 9;
    /**
     * These four view fields are filled by the view binder, which throws if any of the ids is
     * missing from the layout.
     */
    @BindView(R.id.material_list_view)
    PullToRefreshMaterialListView mPullToRefreshRecycleView;
    @BindView(R.id.system_title)
    SystemTitle mSystemTitle;
    @BindView(R.id.hospital_panel)
    RelativeLayout mHospitalPanel;
    @BindView(R.id.hospital)
    TextView mHospital;


    /**
     * Cards for the current page. build* methods append to it, clearAllUI empties it, and
     * showModelData copies it into the list adapter. Its size also decides whether the banner and
     * notice cards draw a dividing line: they draw one only when another card precedes them.
     */
    private final List<Card> mCardList = new ArrayList<>();
    private MaterialListView mListView;
    private SummaryContact.SummaryPresenter presenter;
    /**
     * Running sum of the list's vertical scroll deltas; zero means the list is back at its top.
     */
    private int y = 0;
    private DoctorClaimQuestionContact.DoctorClaimQuestionPresenter mDoctorClaimQuestionPresenter;
    /**
     * Last doctor talk data, read by the header click and the talk item click to build URLs. It is
     * null until buildDoctorTalkCard runs.
     */
    private ListEntity mDoctorTalkListEntity;
    /**
     * Created on the first showTipDailog call and reused afterwards, so later calls show the
     * dialog built with the first hint text.
     */
    private Dialog mTipDialog;
    /**
     * Kept so a DoctorRedPointEvent can update the function grid's red points. It is null until a
     * function grid card is built.
     */
    private ExpandableGridCardProvider mExpandableGridCardProvider;
    /**
     * Start time in milliseconds passed to statistics reports. It is reset on resume, after each
     * timed navigation, and through updateTime.
     */
    private long mLastTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setting the layout makes the framework call onContentChanged, where the rest of the
        // setup runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_summary);
    }

    @Override
    public void onContentChanged() {
        // Order matters here. super runs first, then the title and list are set up, then initData
        // creates the presenter before syncData uses it. Calling syncData before initData would
        // reach a null presenter.
        super.onContentChanged();
        initTitle();
        initView();
        initData();
        syncData();
        IntentUtils.getRedPoint(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the timer, so time reported by the next navigation counts from the latest
        // return to this screen.
        mLastTime = System.currentTimeMillis();
        IntentUtils.getRedPoint(this);
    }

    /**
     * One handler shared by every card action. Cases that read the card's data cast
     * card.getProvider() to the provider type that registers that id. For example,
     * patient_question_* ids expect a PatientQuestionCardProvider, so an id must only be
     * registered on cards of the matching provider type.
     */
    private final ViewAction mViewAction = new ViewAction(this).setListener(new OnActionClickListener() {
        @Override
        public void onActionClicked(View view, Card card) {
            // Logs an embedding event with the clicked id as text before dispatching, so each
            // action click is recorded even when the switch ignores the id.
            DoctorDataEmbeddingUtils.SummaryActionViewEmbedding(view.getId() + "", SummaryActivity.this, SummaryActivity.this);
            switch (view.getId()) {
                case R.id.qr:
                    presenter.onQRCodeClick();
                    break;
                case R.id.net_hos:
                    presenter.gotoNewsListActivity();
                    break;
                case R.id.first_page_header_rl:
                    presenter.onHeaderClick();
                    break;
                case R.id.doctor_talk_header:
                    // Opens the more page only when talk data has arrived and carries a non-empty
                    // more URL; otherwise the click does nothing.
                    if (mDoctorTalkListEntity != null &&
                            !TextUtils.isEmpty(mDoctorTalkListEntity.getMoreUrl())) {
                        IntentUtils.gotoWebViewActivity(SummaryActivity.this, null,
                                mDoctorTalkListEntity.getMoreUrl());
                    }
                    break;
                case R.id.view_more_layout:
                    handleDoctorDiscoverTypeClickEvent();
                    break;
                case R.id.patient_question_left_button_view:
                    // The left and right buttons share one presenter call. The boolean tells which
                    // was pressed: true for left, false for right.
                    presenter.handleFirstQuestionViewClickEvent(
                            ((PatientQuestionCardProvider)card.getProvider()).getPatientQuestionData().getPatientQuestionModel(),
                            true
                    );
                    break;
                case R.id.patient_question_right_button_view:
                    presenter.handleFirstQuestionViewClickEvent(
                            ((PatientQuestionCardProvider)card.getProvider()).getPatientQuestionData().getPatientQuestionModel(),
                            false
                    );
                    break;
                case R.id.oa_panel:
                    presenter.handleOAViewClickEvent(
                            ((OACardProvider)card.getProvider()).getInfoListEntity()
                    );
                    break;
                case R.id.patient_question_go_now:
                    presenter.handleNoQuestionViewClickEvent((
                            (PatientQuestionCardProvider)card.getProvider()).getPatientQuestionData().getPatientQuestionModel()
                    );
                    break;
                default:
                    break;
            }
        }
    });

    private final View.OnClickListener systemTitleLeftListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Title-bar left button runs the same QR action as the qr views. buildUserInfo removes
            // this button when the user info card is shown.
            presenter.onQRCodeClick();
        }
    };

    /**
     * 服务功能和信息发布和资讯的 点击事件
     */
    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Item data is read from the clicked item view rather than from the adapter by
            // position. An unrecognised view type yields null, which is still passed to
            // transientByType.
            InfoListEntity itemData = getDataFromItemView(view);
            presenter.transientByType(itemData);
        }
    };

    /**
     * Checks each grid and feed item view class in turn and returns its data. Any other view gives
     * null and logs a warning.
     */
    private InfoListEntity getDataFromItemView(View view) {
        InfoListEntity itemData;
        if (view instanceof SummaryGridViewItemView) {
            itemData = ((SummaryGridViewItemView) view).getData();
        } else if (view instanceof FeedOnlyTextItemView) {
            itemData = ((FeedOnlyTextItemView) view).getData();
        } else if (view instanceof FeedOnlyImageItemView) {
            itemData = ((FeedOnlyImageItemView) view).getData();
        } else if (view instanceof FeedImageAndTextItemView) {
            itemData = ((FeedImageAndTextItemView) view).getData();
        } else if (view instanceof SummaryNewGridViewItemView) {
            itemData = ((SummaryNewGridViewItemView) view).getData();
        } else {
            itemData = null;
            Logger.w(TAG, "View type may be error, no data found.");
        }
        return itemData;
    }

    private final AdapterView.OnItemClickListener mOnDoctorTalkItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores views that are not DoctorTalkItemView, and ignores clicks before talk data
            // has arrived.
            if (view instanceof DoctorTalkItemView) {
                DoctorTalk doctorTalk = ((DoctorTalkItemView) view).getDoctorTalk();
                if (mDoctorTalkListEntity != null) {
                    String talkUrl = mDoctorTalkListEntity.getTalkUrl();
                    // Appends the talk id and a fixed role as query parameters. For example,
                    // talkUrl "u" and talk id 42 give "u?talkId=42&roleType=DOCTOR".
                    StringBuffer sb = new StringBuffer();
                    sb.append(talkUrl).append("?")
                            .append("talkId").append("=").append(doctorTalk.getTalkId()).append("&")
                            .append("roleType").append("=").append("DOCTOR");
                    IntentUtils.gotoWebViewActivity(SummaryActivity.this, null, sb.toString());
                }
            }
        }
    };

    /**
     * 初始化 title
     */
    private void initTitle() {
        // Makes the title bar transparent over the list and puts the QR code button on its left.
        // All of this is skipped when the title view is null.
        if (mSystemTitle != null) {
            mSystemTitle.setMainBgColor(getResources().getColor(R.color.transparent));
            mSystemTitle.setLeftBtn(R.drawable.summary_titlebar_qr_code, systemTitleLeftListener);
            setHighlightTitle("", R.color.transparent);
            mSystemTitle.setTitleBg(R.color.transparent);
            this.setShowTitlePrompt(true);
        }
    }

    /**
     * 初始化 view
     */
    private void initView() {
        // The pull-to-refresh wrapper holds the MaterialListView whose adapter receives the cards.
        mListView = (MaterialListView) mPullToRefreshRecycleView.getRefreshableView();
        // A pull-down re-requests the first page; a pull-up only logs.
        mPullToRefreshRecycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                syncData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                Logger.i("onPullUpToRefresh do nothing");
            }
        });

        mPullToRefreshRecycleView.setOnPullDownListener(new OnPullDownListener() {
            @Override
            public void onPullDown(int scrollValue) {
                Logger.d("WLTest", "scrollValue:" + scrollValue);
                // Fades the title as the list is pulled down, using alpha = 1 - scrollValue / 150.
                // A scrollValue of 75 gives 0.5, and 150 gives 0.
                float alpha = 1.0f - (scrollValue * 1.0f / 150);
                mSystemTitle.setAlpha(alpha);
            }
        });

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // y only returns to 0 when the list is scrolled back to its top. While it is
                // non-zero, the title is hidden and the hospital panel shows the stored doctor
                // name. If no name is stored, the panel keeps its previous text.
                y = y + dy;
                if (y != 0) {
                    mSystemTitle.setAlpha(0);
                    mHospitalPanel.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(AppSharedPreferencesHelper.getCurrentDoctorName())) {
                        mHospital.setText(String.format(getString(R.string.title_doctor_name),
                                AppSharedPreferencesHelper.getCurrentDoctorName()));
                    }
                } else {
                    mSystemTitle.setAlpha(1);
                    mHospitalPanel.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化
     */
    private void initData() {
        // The presenter must exist before syncData. getDefaultData is requested here, ahead of the
        // first-page request made right after in onContentChanged.
        presenter = new SummaryPresenterImpl(this, this, this);
        presenter.getDefaultData();
        // Serves doctorClaimQuestion, which forwards the question id to it.
        mDoctorClaimQuestionPresenter = new DoctorClaimQuestionPresenterImpl(this, this);
    }

    @OnClick(R.id.qr)
    public void onQRClick() {
        // Same action as the title-bar QR button and the user info card's qr action.
        presenter.onQRCodeClick();
    }

    @OnClick(R.id.hospital_panel)
    public void onHospitalPanelClick() {
    }

    private void syncData() {
        // Requests the first page for the current role and user id. This runs on start, on
        // pull-down, on RefreshNewsCountEvent and from refreshUI. Results come back through the
        // view callbacks.
        presenter.getDoctorFirstPage(IntentUtils.getRoleType(), AppSharedPreferencesHelper.getCurrentUid());
    }

    @Override
    public void buildBannerCard(Marquee marquee) {
        // A null marquee adds no card.
        if (marquee != null) {
            final BannerProvider mBannerProvider = new BannerProvider();
            mBannerProvider.setIntervalSeconds(marquee.getSeconds());
            mBannerProvider.setOnBannerClickListener(new Banner.OnBannerClickListener() {
                @Override
                public void onBannerClick(View view, int position) {
                    DoctorDataEmbeddingUtils.OtherItemEmbedding("dingbutu",SummaryActivity.this,SummaryActivity.this);
                    String url = mBannerProvider.getHref(position);
                    int type = mBannerProvider.getActionType(position);
                    Logger.d("WLTest", "banner click >> " + url + "actionType:" + type);
                    // Action types 2 and 3 both open the banner's URL in a web view when it is
                    // non-empty. Any other type only logs the click.
                    switch (type) {
                        case 2:
                            if (!StringUtil.isEmpty(url)) {
                                IntentUtils.gotoWebViewActivity(SummaryActivity.this, null, url);
                            }
                            break;
                        case 3:
                            if (!StringUtil.isEmpty(url)) {
                                IntentUtils.gotoWebViewActivity(SummaryActivity.this, null, url);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

            // The three lists are filled in step, so index i of each describes the same banner
            // image, link and action type.
            List<String> imageUrls = new ArrayList<>();
            List<String> hrefUrls = new ArrayList<>();
            List<Integer> actionTypeList = new ArrayList<>();
            if (marquee.getImage_array() != null) {
                for (int i = 0; i < marquee.getImage_array().size(); ++i) {
                    Marquee.Image image = marquee.getImage_array().get(i);
                    imageUrls.add(image.getIcon());
                    hrefUrls.add(image.getUrl());
                    actionTypeList.add(image.getType());
                }
            }

            mBannerProvider.setBanners(imageUrls, hrefUrls, actionTypeList);

            // The banner draws a dividing line only when cards were added before it.
            final CardProvider provider = new Card.Builder(this)
                    .setTag(TAG_BANNER_CARD)
                    .withProvider(mBannerProvider)
                    .setLayout(R.layout.card_view_banner)
                    .setDisplayDividingLine(mCardList.size() > 0);

            final Card mBannerCard = provider.endConfig().build();
            mCardList.add(mBannerCard);

        }
    }

    @Override
    public void buildNetHosNewsIssuedCard(MainNotice net_hos_notice) {
        // A null notice adds no card. A null news array still builds the card, but with no items.
        if (net_hos_notice != null) {
            List<NoticeBanner.NoticeItem> datas = new ArrayList<>();
            if (net_hos_notice.getNews_array() != null) {
                for (MainNotice.News news : net_hos_notice.getNews_array()) {
                    NoticeBanner.NoticeItem item = new NoticeBanner.NoticeItem(news.getIcon(), news.getTitle());
                    datas.add(item);
                }
            }
            // Tagged with a String instead of an int, so getCardProvider cannot find this card.
            // Its net_hos action routes to the news list through mViewAction.
            final Card mNetHosNewsCard = new Card.Builder(this)
                    .setTag("ISSUED_CARD_NEWS")
                    .withProvider(new IssuedNewsProvider())
                    .setLayout(R.layout.tg_home_issued_news_style_net_hos)
                    .setData(datas)
                    .setIconUrl(net_hos_notice.getIcon())
                    .setIconDefault(R.drawable.main_page_notice_icon)
                    .setItemIconDefault(R.drawable.notice_item_icon_default)
                    .setShowItemCount(1)
                    .setDisplayDividingLine(mCardList.size() > 0)
                    .addAction(R.id.net_hos, mViewAction).endConfig().build();
            mCardList.add(mNetHosNewsCard);
        }
    }

    /**
     * 显示提示dialog
     */
    @Override
    public void showTipDailog(String hintStr) {
        if (mTipDialog == null) {
            mTipDialog = MyDialogFactory.getDialogFactory().showCommonDialog(
                    this, hintStr, getString(R.string.dialog_i_know), null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTipDialog.dismiss();
                        }
                    }, null, 0, R.color.text_enable_color);
        }
        mTipDialog.show();
    }

    @Override
    public void buildUserInfo(DoctorFirstPageModelV3 doctorFirstPageModelV3) {
        // When show_user_info is 1, the QR button moves from the title bar into the user info
        // card, and the header click goes to presenter.onHeaderClick. Any other value adds no card
        // and leaves the title button in place.
        if (doctorFirstPageModelV3.getShow_user_info() == 1) {
            mSystemTitle.setLeftBtn(0, null);
            final Card userCard = new Card.Builder(this)
                    .setTag(TAG_USER_INFO_CARD)
                    .withProvider(new UserInfoCardProvider())
                    .setLayout(R.layout.card_summary_user_info)
                    .setUserInfo(doctorFirstPageModelV3.getUser_info())
                    .addAction(R.id.qr, mViewAction).addAction(R.id.first_page_header_rl, mViewAction).endConfig().build();
            mCardList.add(userCard);
        }
    }

    @Override
    public void buildFuncGridCard(ListEntity data) {
        // A null ListEntity, or a null or empty info list, adds no grid card and only logs.
        if (data == null || (data.getInfo_list() == null || data.getInfo_list().isEmpty()) ) {
            printEmptyDataError("func grid card data");
            return;
        }
        SummaryNewGridViewAdapter summaryGridViewAdapter = new SummaryNewGridViewAdapter(this);
        // The provider is kept in a field for red-point updates. The grid uses three columns, and
        // its item clicks go to mOnItemClickListener, which reads data from each item view.
        mExpandableGridCardProvider = (ExpandableGridCardProvider)new Card.Builder(this)
                .setTag(TAG_FUNC_CARD)
                .withProvider(new ExpandableGridCardProvider())
                .setLayout(R.layout.main_page_grid_card_layout)
                .setAdapter(summaryGridViewAdapter)
                .setNumColumn(3)
                .setOnItemClickListener(mOnItemClickListener);
        final Card mFuncGridCard = mExpandableGridCardProvider.endConfig().build();
        summaryGridViewAdapter.setDatas(data.getInfo_list());
        mCardList.add(mFuncGridCard);
    }

    @Override
    public void buildDoctorTalkCard(ListEntity data) {
        // Always adds exactly one card. A null or empty talk list gives the empty-state card;
        // otherwise a list card is filled with the talks. data must be non-null, because it is
        // read right away.
        mDoctorTalkListEntity = data;
        Card doctorTalkCard;
        if (data.getDoctorTalk_list() == null || data.getDoctorTalk_list().isEmpty()) {
            doctorTalkCard = initDoctorTalkEmptyCard(data);
        } else {
            doctorTalkCard = initDoctorTalkCard();
            setDoctorTalkCardCardData((ListCardProvider) doctorTalkCard.getProvider(), data);
        }
        mCardList.add(doctorTalkCard);
    }

    /**
     * The empty-state card receives the whole ListEntity and registers no actions with
     * mViewAction.
     */
    private Card initDoctorTalkEmptyCard(ListEntity data) {
        Card doctorTalkCard;
        DoctorTalkEmptyCardProvider emptyCardProvider = (DoctorTalkEmptyCardProvider) new Card.Builder(this)
                .setTag(TAG_EMPTY_DOCTOR_TALK)
                .withProvider(new DoctorTalkEmptyCardProvider())
                .setLayout(R.layout.card_empty_doctor_talk)
                .setListEntity(data);
        doctorTalkCard = emptyCardProvider.endConfig().build();
        return doctorTalkCard;
    }

    /**
     * The header action opens the more URL, and item clicks build per-talk URLs. Both read
     * mDoctorTalkListEntity, which buildDoctorTalkCard sets first.
     */
    private Card initDoctorTalkCard() {
        DoctorTalkAdapter doctorTalkAdapter = new DoctorTalkAdapter(this);
        ListCardProvider listCardProvider = (ListCardProvider) new Card.Builder(this)
                .setTag(TAG_DOCTOR_TALK)
                .withProvider(new ListCardProvider())
                .setLayout(R.layout.card_doctor_talk_layout)
                .setAdapter(doctorTalkAdapter)
                .addAction(R.id.doctor_talk_header, mViewAction)
                .setOnItemClickListener(mOnDoctorTalkItemClickListener);
        return listCardProvider.endConfig().build();
    }

    /**
     * Relies on the adapter being the DoctorTalkAdapter set in initDoctorTalkCard.
     */
    public void setDoctorTalkCardCardData(ListCardProvider listCardProvider, ListEntity data) {
        ((DoctorTalkAdapter) listCardProvider.getAdapter()).alertData(data.getDoctorTalk_list());
    }

    @Override
    public void buildFeedCard(ListEntity mFeedListEntity) {
        // A null or empty info list adds no feed card. The argument itself must be non-null.
        if (mFeedListEntity.getInfo_list() == null || mFeedListEntity.getInfo_list().isEmpty()) {
            printEmptyDataError("feed card data");
            return;
        }
        Card feedCard = initFeedCard();
        setFeedCardData((ListCardProvider) feedCard.getProvider(), mFeedListEntity);
        mCardList.add(feedCard);
    }

    /**
     * Registers the "view more" action, which opens DisplayFeedActivity. Feed item clicks share
     * the grid's listener.
     */
    public Card initFeedCard() {
        Card feedCard;
        FeedAdapter feedAdapterForSum = new FeedAdapter(this, true);
        ListCardProvider listCardProvider = (ListCardProvider) new Card.Builder(this)
                .setTag(TAG_FEED_CARD)
                .withProvider(new ListCardProvider())
                .setLayout(R.layout.card_hlw_feed_layout)
                .addAction(R.id.view_more_layout, mViewAction)
                .setAdapter(feedAdapterForSum)
                .setOnItemClickListener(mOnItemClickListener);
        feedCard = listCardProvider.endConfig().build();
        return feedCard;
    }

    /**
     * Sets the card title and subtitle from the display name and more text, then hands the items
     * to the FeedAdapter set in initFeedCard.
     */
    public void setFeedCardData(ListCardProvider listCardProvider, ListEntity data) {
        if (listCardProvider == null) {
            showEmptyCardProviderError(TAG_FEED_CARD);
            return;
        }
        if (data == null) {
            printEmptyDataError(ListEntity.class.getSimpleName());
            return;
        }
        listCardProvider.setTitle(data.getDisplay_name())
                .setSubtitle(data.getDisplay_more())
                .setSubtitleResourceColor(R.color.index_bar_color);
        FeedAdapter feedAdapterForSum = (FeedAdapter) listCardProvider.getAdapter();
        feedAdapterForSum.setData(data.getInfo_list());
    }

    @Override
    public void buildPatientQuestionCard(@NonNull ListEntity listEntity) {
        // The card is built and filled without checking for an empty question list. A null
        // listEntity would only be logged by setPatientQuestionCardData, and the card would still
        // be added.
        Card patientQuestionCard = initPatientQuestionCard();
        setPatientQuestionCardData((PatientQuestionCardProvider)patientQuestionCard.getProvider(), listEntity);
        mCardList.add(patientQuestionCard);
    }

    @Override
    public void buildOACard(@NonNull ListEntity listEntity) {
        // The OA panel action passes the provider's stored InfoListEntity to
        // presenter.handleOAViewClickEvent.
        Card oa = initOACard();
        setOACardData((OACardProvider) oa.getProvider(), listEntity);
        mCardList.add(oa);
    }

    private Card initOACard() {
        Card oa;
        OACardProvider oaCardProvider = (OACardProvider) new Card.Builder(this)
                .setTag(TAG_OA_CARD).withProvider(new OACardProvider())
                .setLayout(R.layout.card_summary_oa)
                .addAction(R.id.oa_panel, mViewAction);
        oa = oaCardProvider.endConfig().build();
        return oa;
    }

    public void setOACardData(OACardProvider oaCardProvider, ListEntity data) {
        if (oaCardProvider == null) {
            showEmptyCardProviderError(TAG_OA_CARD);
            return;
        }
        if (data == null) {
            printEmptyDataError(ListEntity.class.getSimpleName());
            return;
        }
        oaCardProvider.setOAListEntity(data);
    }

    private Card initPatientQuestionCard() {
        Card card;
        // Registers three actions. For each one, mViewAction reads the patient question model held
        // by this provider.
        PatientQuestionCardProvider patientQuestionCardProvider = (PatientQuestionCardProvider) new Card.Builder(this)
                .setTag(TAG_PATIENT_QUESTION_CARD)
                .withProvider(new PatientQuestionCardProvider())
                .setLayout(R.layout.card_summary_patient_question)
                .addAction(R.id.patient_question_left_button_view, mViewAction)
                .addAction(R.id.patient_question_right_button_view, mViewAction)
                .addAction(R.id.patient_question_go_now, mViewAction);
        card = patientQuestionCardProvider.endConfig().build();
        return card;
    }

    public void setPatientQuestionCardData(PatientQuestionCardProvider patientQuestionCardProvider, ListEntity data) {
        if (patientQuestionCardProvider == null) {
            showEmptyCardProviderError(TAG_PATIENT_QUESTION_CARD);
            return;
        }
        if (data == null) {
            printEmptyDataError(ListEntity.class.getSimpleName());
            return;
        }
        patientQuestionCardProvider.setPatientQuestionModel(data);
    }

    @Override
    public void gotoMineActivity(DoctorFirstPageModelV3 doctorFirstPageModelV3) {
        // Passes the first-page model and a flag to show a back button. It then reports time spent
        // since mLastTime and restarts the timer.
        Bundle bd = new Bundle();
        bd.putParcelable("intent_key_doctor_first_page_info", doctorFirstPageModelV3);
        bd.putBoolean("show_back_button", true);
        startActivityBase(MineActivity.class, bd);
        StatisticsUtils.reportViewHomeToMineEvent(this,mLastTime);
        mLastTime = System.currentTimeMillis();
    }

    @Override
    public void printEmptyDataError(String dataName) {
        Logger.d(TAG, "printEmptyDataError, " + dataName + " is null or empty!");
    }

    @Override
    public void showEmptyUserInfoError() {
        Logger.d(TAG, "showEmptyUserInfoError, userInfoEntity is null");
    }

    @Override
    public void gotoMineQrCodeActivity(DoctorInfoModel mDoctorInfoModel) {
        Bundle bd = new Bundle();
        bd.putParcelable("doctorModel", mDoctorInfoModel);
        startActivityBase(MyQrCodeActivity.class, bd);
    }

    @Override
    public void showUnknownFunctionNameError(String serviceName) {
        Logger.d(TAG, "showUnknownFunctionNameError, functionName may be error! functionName = " + serviceName);
    }

    @Override
    public void showEmptyIdPathError() {
        Logger.d(TAG, "showEmptyIdPathError, idPath is empty.");
    }

    @Override
    public void showInvalidHrefError() {
        Logger.d(TAG, "showInvalidHrefError, url is empty");
    }

    private void handleDoctorDiscoverTypeClickEvent() {
        startActivityBase(DisplayFeedActivity.class, null);
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
        mPullToRefreshRecycleView.onRefreshComplete();
    }

    @Override
    public void setHttpException(String msg) {
        ToastUtil.getInstance(this).makeText(msg);
    }

    @Override
    public void showInvalidTransientTypeError() {
        Logger.d(TAG, "showInvalidTransientTypeError, item data or its type is empty");
    }

    @Override
    public void showUnknownTransientTypeError(String type) {
        Logger.d(TAG, "showUnknownTransientTypeError, type may be error! type=" + type);
    }

    @Override
    public void onEventMainThread(Object event) {
        // Handles events relevant to this page and passes any other to the base class.
        // TabClickEvent is consumed with no action.
        if (event instanceof RefreshNewsCountEvent) {
            syncData();
        } else if (event instanceof TabClickEvent) {

        } else if (event instanceof RefreshFeedEvent) {
            // New feed entries go to the presenter instead of straight into the feed adapter.
            presenter.updateFeedContent(((RefreshFeedEvent) event).getFeedListEntities());
        } else if(event instanceof DoctorRedPointEvent){
            DoctorRedPointEvent e = (DoctorRedPointEvent)event;
            // The red-point map is applied only once a function grid card has been built.
            if(mExpandableGridCardProvider != null){
                mExpandableGridCardProvider.updateRepoitStatus(e.mMap);
            }
        } else {
            super.onEventMainThread(event);
        }
    }

    @Override
    public void gotoMyPatientActivity() {
        Intent intent = new Intent(this, MyPatientActivity.class);
        // Marks this screen as the source for MyPatientActivity.
        intent.putExtra("from", "sm_");
        startActivity(intent);
        StatisticsUtils.reportViewHomeToPatientsEvent(this,mLastTime);
        mLastTime = System.currentTimeMillis();
    }

    @Override
    public void gotoDoctorColleagueActivity() {
        startActivity(new Intent(this, DoctorColleagueActivity.class));
        StatisticsUtils.reportViewHomeToColleaguesEvent(this,mLastTime);
        mLastTime = System.currentTimeMillis();
    }

    @Override
    public void gotoNewsListActivity() {
        // The bundle passed to startActivityBase is empty.
        Class<?> c = NewsListActivity.class;
        Bundle newsbd = new Bundle();
        startActivityBase(c, newsbd);
        StatisticsUtils.reportViewHospitalNoticesEvent(this,mLastTime);
        mLastTime = System.currentTimeMillis();
    }

    @Override
    public void gotoWebViewActivity(String title, String url) {
        // An empty or null URL only logs. gotoOA, gotoPatientQuestionHelperActivity and
        // showFeedContent all pass through this check.
        if (TextUtils.isEmpty(url)) {
            Logger.d(TAG, "url is empty");
            return;
        }
        IntentUtils.gotoWebViewActivity(this, title, url);
    }

    @Override
    public void showFeedContent(String url) {
        // The statistic is reported and the timer is reset before the URL is checked, so this
        // happens even when no page opens.
        StatisticsUtils.reportViewSummaryFeedItemClickEvent(this,mLastTime);
        mLastTime = System.currentTimeMillis();
        gotoWebViewActivity("", url);
    }

    @Override
    public void showInvalidJsonError(String result) {
        Logger.e(TAG, "refreshSummary, invalid json result = " + result);
    }

    @Override
    public void showNewFollowerCount(int count) {
        // The count is stored and the new-apply event posted only when MyPatientActivity is not
        // running; otherwise the count is dropped.
        boolean isRun = SystemFunction.isTargetActivityRunning(this, MyPatientActivity.class.getName());
        if (!isRun) {
            AppSharedPreferencesHelper.setNewPatientCount(this, count);
            //显示新患者申请tab上点亮
            postEventBus(new RefreshNewApplyCountEvent());
        }
    }

    @Override
    public void showHospitalName(String hospitalName) {
        // Stored in shared preferences for other screens to read.
        AppSharedPreferencesHelper.setCurrentHospitalName(hospitalName);
    }

    @Override
    public void showDoctorName(String doctorName) {
        // The scroll listener reads this stored name to fill the hospital panel.
        AppSharedPreferencesHelper.setCurrentDoctorName(doctorName);
    }

    @Override
    public void notifyAssistantInfoChanged() {
        postEventBus(new UpdateAssistantInfoEvent());
    }

    @Override
    public void clearAllUI() {
        // Empties both the adapter and mCardList, so the next build starts fresh and the first
        // card again draws no dividing line.
        mListView.getAdapter().clearAll();
        mCardList.clear();
    }


    @Override
    public void refreshUI() {
        syncData();
    }

    @Override
    public void showModelData(DoctorFirstPageModelV3 model) {
        // model is not read here; the cards come from whatever buildCards adds to mCardList. All
        // of mCardList is added to the adapter, so calling this without a prior clearAllUI would
        // add cards that are already shown again.
        presenter.buildCards();
        mListView.getAdapter().addAll(mCardList);
        mListView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void gotoInterChannelArticleActivity(String title, String idPath) {
        IntentUtils.gotoInterChannelArticleActivity(this, title, idPath);
        StatisticsUtils.reportViewInternationalChannelEvent(this,mLastTime);
        mLastTime = System.currentTimeMillis();
    }

    @Override
    public void gotoHospitalToolsActivity(String title, String idPath) {
        IntentUtils.gotoHospitalToolsActivity(this, title, idPath);
        StatisticsUtils.reportHomeToolKitEvent(this,mLastTime);
        mLastTime = System.currentTimeMillis();
    }

    @Override
    public void showFeedList(List<InfoListEntity> subList) {
        // Replaces the items of the existing feed card. If no feed card is in mCardList, it logs
        // and returns.
        ListCardProvider listCardProvider = (ListCardProvider) getCardProvider(TAG_FEED_CARD);
        if (listCardProvider == null) {
            printEmptyDataError("listCardProvider");
            return;
        }
        FeedAdapter feedAdapterForSum = (FeedAdapter) listCardProvider.getAdapter();
        feedAdapterForSum.setData(subList);
    }

    private CardProvider getCardProvider(int tag) {
        // A linear search that returns the first matching card's provider, or null when no card
        // has the tag.
        CardProvider provider = null;
        for (final ListIterator<Card> iterator = mCardList.listIterator(); iterator.hasNext(); ) {
            Card element = iterator.next();
            // the news card is tagged with a String, so only compare integer tags
            if (element.getTag() instanceof Integer && tag == (int) element.getTag()) {
                provider = element.getProvider();
                break;
            }
        }
        return provider;
    }

    public void showEmptyCardProviderError(int cardProviderTag) {
        // Only logs a warning; callers return right after calling this.
        Logger.w(TAG, "Can't find this card provider. tag=" + cardProviderTag);
    }

    @Override
    public void showUnknownDisplayTypeError(int itemType) {
        Logger.w(TAG, "Unknown display type!,type=" + itemType);
    }

    @Override
    public void gotoPatientQuestionHelperActivity(String url) {
        gotoWebViewActivity("", url);
    }

    @Override
    public void gotoOA(String url) {
        gotoWebViewActivity("", url);
    }

    @Override
    public void gotoGetConsultationListActivity() {
        Bundle bd = new Bundle();
        // Opens the order list with order_type set to 5.
        bd.putInt("order_type", 5);
        startActivityBase(OrderListActivity.class, bd);
    }

    @Override
    public void gotoGetVideoConsultationListActivity() {
        IntentUtils.gotoVideoDiagnosisActivity(this);
    }

    @Override
    public void doctorClaimQuestion(String questionId) {
        // Handled by the claim-question presenter created in initData, not by the summary
        // presenter.
        mDoctorClaimQuestionPresenter.doctorClaimQuestion(questionId);
    }

    @Override
    public void gotoPatientQuestionListActivity() {
        Intent intent = new Intent(this, PatientQuestionListActivity.class);
        startActivityBase(intent);
    }

    @Override
    public void gotoSingleChatActivity(String userId, String userName) {
        ActivityType.launchChatActivity(this, 1, userId, userName);
    }

    @Override
    public void showErrorResponsePrompt(String prompt) {
        ToastUtil.getInstance(this).makeText(prompt);
    }

    @Override
    public boolean isFinishing() {
        // Only returns the activity's own value; it adds no behaviour.
        return super.isFinishing();
    }

    @Override
    public long getTime() {
        // getTime and updateTime expose mLastTime through IDataEmbeddingTime, the interface under
        // which this activity is passed to the embedding calls.
        return mLastTime;
    }

    @Override
    public void updateTime() {
        mLastTime = System.currentTimeMillis();
    }
}
