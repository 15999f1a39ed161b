/*
 * Shows one doctor's profile as a vertical list of cards inside a pull-to-refresh list, loaded
 * from the doctor id passed in the launching intent. setContentView in onCreate triggers
 * onContentChanged, which wires the list, reads the id, creates the presenter and starts the first
 * fetch. The presenter reports back through the MineView callbacks: refreshMyInfo parses the
 * response, keeps the model in mInfoModel and rebuilds every card. All clickable cards share one
 * ViewAction, which dispatches on the clicked view's id and, for label cards, on the card's tag.
 * The handlers then open web pages, the schedule screen, the medal list, a chat, or a phone call,
 * using the stored model.
 */
package com.health.doctor.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.dexafree.materialList.card.OnActionClickListener;
import com.dexafree.materialList.card.action.ViewAction;
import com.dexafree.materialList.card.provider.GridCardProvider;
import com.dexafree.materialList.view.MaterialListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.IntentUtils;
import com.health.doctor.bean.DoctorInfoModel;
import com.health.doctor.mainPage.provider.DoctorBasicInfoCardProvider;
import com.health.doctor.myInfo.MedalGridViewAdapter;
import com.health.doctor.myInfo.MinePresenter;
import com.health.doctor.myInfo.MinePresenterImpl;
import com.health.doctor.myInfo.MineView;
import com.peachvalley.utils.JSonUtils;
import com.evtario.appbase.bean.MedalInfo;
import com.evtario.appbase.view.medal.MedalListItemView2;
import com.evtario.mvp.medallist.MedalListActivity;
import com.xbcx.im.ui.ActivityType;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.SystemFunction;
import com.seldafen.util.ToastUtil;
import com.seldafen.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class DoctorHomePageActivity extends DoctorBaseActivity implements MineView {

    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * If this extra is missing or empty, initData returns before creating the presenter, and the
     * page never loads any data.
     */
    public static final String INTENT_PARAM_KEY_DOCTOR_XBID = "intent_key_doctor_xbkp_user";

    /**
     * Card tags: handleClickEventByViewTag switches on them because the three label cards share
     * the same clickable view id. Only tags 4, 5 and 8 lead anywhere.
     */
    private static final int TAG_DOCTOR_BASIC_INFO_CARD = 1;
    private static final int TAG_DIVIDER_CARD = 2;
    private static final int TAG_MEDAL_CARD = 3;
    private static final int TAG_CURRICULUM_VITAE_CARD = 4;
    private static final int TAG_DOCTOR_SCHEDULE_CARD = 5;
    private static final int TAG_DOCTOR_SEND_MESSAGE_CARD = 6;
    private static final int TAG_DOCTOR_PHONE_CARD = 7;
    private static final int TAG_DOCTOR_TALK_CARD = 8;

    /**
     * Query key for the doctor's guid; doShowDoctorTalk reuses it for the talk link as well.
     */
    private static final String CURRICULUM_VITA_HTML5_KEY = "doctorguid";
    /**
     * Relative path that doShowCurriculumVitae appends to SystemFunction.getHost().
     */
    private static final String CURRICULUM_VITA_HTML5_URL = "doctor/html/doctorIntro/doctorIntro.html";

    /**
     * Matches the four grid columns set in buildMedalCard, so at most one row of medals is shown.
     */
    private static final int MEDAL_LIST_DISPLAY_MAX_SIZE = 4;

    @BindView(R.id.pull_to_refresh_material_list_view)
    PullToRefreshMaterialListView mPullToRefreshMaterialListView;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_doctor_home_page );
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initView();
        initData();
        syncData();
    }

    private void initView() {
        initTitle();
        // The refreshable view is the MaterialListView whose adapter holds the cards.
        mListView = (MaterialListView) mPullToRefreshMaterialListView.getRefreshableView();
        // Pulling down fetches the doctor again; pulling up only logs.
        mPullToRefreshMaterialListView.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2< RecyclerView >() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase< RecyclerView > refreshView ) {
                syncData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase< RecyclerView > refreshView ) {
                Logger.i( "onPullUpToRefresh do nothing" );
            }
        } );
    }

    private void initTitle() {
        decodeSystemTitle( R.string.doctor_detail, backClickListener );
    }

    /**
     * Either early return leaves presenter and mCardList null. syncData then does nothing, so the
     * list stays empty and refreshMyInfo is never reached.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if ( bundle == null ) {
            Logger.e( TAG, "bundle is null" );
            return;
        }
        mXbId = bundle.getString( INTENT_PARAM_KEY_DOCTOR_XBID, "" );
        if ( TextUtils.isEmpty( mXbId ) ) {
            Logger.e( TAG, "mXbId is isEmpty" );
            return;
        }
        // Only an initial capacity: buildCards adds 9 cards, or 11 with the talk card, and the
        // list grows as needed.
        final int SIZE = 7;
        mCardList = new ArrayList< Card >( SIZE );
        mListView.getAdapter().addAll( mCardList );
        presenter = new MinePresenterImpl( this, this );
    }

    private void syncData() {
        // presenter is only created when a doctor id was passed in
        if ( presenter == null ) {
            return;
        }
        // The result comes back through refreshMyInfo on success or setHttpException on failure.
        presenter.getDoctorByXbId( "patient_get_doctor_in_xbkp", mXbId );
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
        // Ends the pull-to-refresh indicator as well as the loading view, so that a later
        // pull-down can start again.
        mPullToRefreshMaterialListView.onRefreshComplete();
    }

    @Override
    public void refreshMyInfo( String result ) {
        JSONObject jsonObject = JSONObject.parseObject( result );
        JSONObject json = jsonObject.getJSONObject( "data" );
        if ( null != json ) {
            DoctorInfoModel infoModel = JSonUtils.parseObjectWithoutException( json.toJSONString(), DoctorInfoModel.class );
            if ( infoModel == null ) {
                Logger.e( TAG, "refreshMyInfo, invalid doctor model, result = " + result );
                return;
            }
            mInfoModel = infoModel;
        } else {
            return;
        }
        refreshUI( mInfoModel );
    }

    /**
     * Both the adapter and the backing list are cleared before the rebuild, so a refresh replaces
     * the cards instead of appending a second set.
     */
    private void refreshUI( DoctorInfoModel infoModel ) {
        if ( infoModel == null ) {
            Logger.d( TAG, "infoModel is null" );
            return;
        }
        mListView.getAdapter().clearAll();
        mCardList.clear();
        buildCards( infoModel );
        mListView.getAdapter().addAll( mCardList );
    }

    @Override
    public void setHttpException( String error ) {
        // Stops the pull indicator so the user can retry, then shows the error text as a toast.
        mPullToRefreshMaterialListView.onRefreshComplete();
        ToastUtil.getInstance( this ).makeText( error );
    }

    /**
     * Insertion order is display order. A divider goes after the basic, medal and CV cards. The
     * talk card and its divider are added only when getShowDoctorTalk() is 1. Send-message and
     * phone follow with no divider: a flag of 0 gives 9 cards, and 1 gives 11.
     */
    private void buildCards( DoctorInfoModel data ) {
        mCardList.add( buildDoctorBasicInfoCard( data ) );
        mCardList.add( buildDividerCard() );

        mCardList.add( buildMedalCard( data ) );
        mCardList.add( buildDividerCard() );

        mCardList.add( buildCurriculumVitaeCard() );
        mCardList.add( buildDividerCard() );

        mCardList.add( buildScheduleCard() );

        if ( data.getShowDoctorTalk() == 1 ) {
            mCardList.add( buildDividerCard() );
            mCardList.add( buildDoctorTalkCard() );
        }

        mCardList.add( buildSendMessageCard() );
        mCardList.add( buildPhoneCard() );
    }

    private Card buildDoctorBasicInfoCard( DoctorInfoModel data ) {
        // The provider is filled in by setDoctorBasicInfo before endConfig().build(), so the built
        // card carries the doctor's values.
        DoctorBasicInfoCardProvider provider = (DoctorBasicInfoCardProvider) new Card.Builder( this )
                .setTag( TAG_DOCTOR_BASIC_INFO_CARD )
                .withProvider( new DoctorBasicInfoCardProvider() )
                .setLayout( R.layout.card_doctor_basic_info );
        setDoctorBasicInfo( provider, data );
        return provider.endConfig().build();

    }

    /**
     * With a null model only the default doctor avatar is set. Otherwise the name, title,
     * department, counts, answer rate and avatar are all copied from the model.
     */
    private void setDoctorBasicInfo( DoctorBasicInfoCardProvider provider, DoctorInfoModel data ) {
        if ( data == null ) {
            provider.setDrawable( UiUtils.getDefaultAvatarForDoctor() );
        } else {
            provider.setDoctorName( data.getDoctor_name() )
                    .setDoctorTitle( data.getTitle() )
                    .setDoctorDepartment( data.getDepartment_name() )
                    .setFansCount( data.getCount() )
                    .setConsultationCount( data.getConsultation() )
                    .setAnswerRatet( data.getAnswer_rate() )
                    .setDrawable( data.getAvatar() );
        }

    }

    /**
     * A layout-only card with no action; its tag is not handled in click dispatch.
     */
    private Card buildDividerCard() {
        return new Card.Builder( this ).setTag( TAG_DIVIDER_CARD )
                .withProvider( new CardProvider<>() )
                .setLayout( R.layout.card_divider_view )
                .endConfig()
                .build();

    }

    /**
     * Tapping the card's layout or its arrow goes through mViewAction to the medal list. The grid
     * adapter is filled by setMedalData before the card is built.
     */
    private Card buildMedalCard( DoctorInfoModel data ) {
        MedalGridViewAdapter medalListAdapter = new MedalGridViewAdapter( this );
        GridCardProvider provider = ( (GridCardProvider) new Card.Builder( this )
                .setTag( TAG_MEDAL_CARD )
                .withProvider( new GridCardProvider() )
                .setLayout( R.layout.card_other_docotr_medal )
                .setNumColumn( 4 )
                .addAction( R.id.other_doctor_medal_card_layout, mViewAction )
                .addAction( R.id.medal_right_arrow, mViewAction ) )
                .setAdapter( medalListAdapter );

        setMedalData( provider, medalListAdapter, data );

        return provider.endConfig().build();
    }

    /**
     * With no medals, the grid shows the empty prompt view, the subtitle reads a count of 0, and
     * no item listener is set. Otherwise the first min(size, 4) medals are shown: with 6 medals,
     * items 0 to 3 go into the grid, while the subtitle shows getMedal_count(), not the number
     * displayed.
     */
    private void setMedalData( GridCardProvider provider, ListAdapter medalGridViewAdapter, DoctorInfoModel data ) {
        List< MedalInfo > medalList = new ArrayList< MedalInfo >( MEDAL_LIST_DISPLAY_MAX_SIZE );
        if ( ( data == null ) || ( data.getMedal_info() == null ) || data.getMedal_info().isEmpty() ) {
            Logger.w( TAG, "medal info is null" );
            provider.setEmptyViewResId( R.id.empty_prompt_view );
            provider.setSubtitle( getString( R.string.medal_count, 0 ) )
                    .setSubtitleResourceColor( R.color.color_777777 );
        } else {
            int size = data.getMedal_info().size();
            if ( size > MEDAL_LIST_DISPLAY_MAX_SIZE ) {
                size = MEDAL_LIST_DISPLAY_MAX_SIZE;
            }
            // subList returns a view backed by the model's own medal list, not a copy.
            medalList = data.getMedal_info().subList( 0, size );
            provider.setSubtitle( getString( R.string.medal_count, data.getMedal_count() ) )
                    .setSubtitleResourceColor( R.color.color_777777 )
                    .setOnItemClickListener( mOnItemClickListener );
        }

        ( (MedalGridViewAdapter) medalGridViewAdapter ).setData( medalList );
    }

    /**
     * The CV, schedule and talk cards share card_label_view and the card_layout action, so a click
     * reaches handleClickEventByViewTag with this card's tag.
     */
    private Card buildCurriculumVitaeCard() {
        return new Card.Builder( this )
                .setTag( TAG_CURRICULUM_VITAE_CARD )
                .withProvider( new CardProvider<>() )
                .setLayout( R.layout.card_label_view )
                .setTitle( R.string.curriculum_vitae )
                .setTitleResourceColor( com.seldafen.R.color.black_dark )
                .setTitleResourceFontSize( com.seldafen.R.dimen.common_font_size_small )
                .setDrawable( R.drawable.right_arrow_icon )
                .addAction( R.id.card_layout, mViewAction )
                .endConfig()
                .build();
    }

    private Card buildScheduleCard() {
        return new Card.Builder( this )
                .setTag( TAG_DOCTOR_SCHEDULE_CARD )
                .withProvider( new CardProvider<>() )
                .setLayout( R.layout.card_label_view )
                .setTitle( R.string.doctor_scheduling )
                .setTitleResourceColor( com.seldafen.R.color.black_dark )
                .setTitleResourceFontSize( com.seldafen.R.dimen.common_font_size_small )
                .setDrawable( R.drawable.right_arrow_icon )
                .addAction( R.id.card_layout, mViewAction )
                .endConfig()
                .build();
    }

    private Card buildDoctorTalkCard() {
        return new Card.Builder( this )
                .setTag( TAG_DOCTOR_TALK_CARD )
                .withProvider( new CardProvider<>() )
                .setLayout( R.layout.card_label_view )
                .setTitle( R.string.doctor_talk )
                .setTitleResourceColor( com.seldafen.R.color.black_dark )
                .setTitleResourceFontSize( com.seldafen.R.dimen.common_font_size_small )
                .setDrawable( R.drawable.right_arrow_icon )
                .addAction( R.id.card_layout, mViewAction )
                .endConfig()
                .build();
    }

    /**
     * Clicks on send_msg_btn are matched by view id in mViewAction and run doSendMsg.
     */
    private Card buildSendMessageCard() {
        return new Card.Builder( this )
                .setTag( TAG_DOCTOR_SEND_MESSAGE_CARD )
                .withProvider( new CardProvider<>() )
                .setLayout( R.layout.card_send_message_view )
                .addAction( R.id.send_msg_btn, mViewAction )
                .endConfig()
                .build();
    }

    /**
     * Clicks on call_user_btn are matched by view id in mViewAction and run doCallUser.
     */
    private Card buildPhoneCard() {
        return new Card.Builder( this )
                .setTag( TAG_DOCTOR_PHONE_CARD )
                .withProvider( new CardProvider<>() )
                .setLayout( R.layout.card_phone_view )
                .addAction( R.id.call_user_btn, mViewAction )
                .endConfig()
                .build();
    }

    /**
     * Only tags 4, 5 and 8 do anything; every other tag falls through to default and is ignored.
     */
    private void handleClickEventByViewTag( int tag ) {
        switch ( tag ) {
            case TAG_CURRICULUM_VITAE_CARD:
                doShowCurriculumVitae();
                break;

            case TAG_DOCTOR_SCHEDULE_CARD:
                doShowScheduling();
                break;

            case TAG_DOCTOR_TALK_CARD:
                doShowDoctorTalk();
                break;

            default:
                break;
        }
    }

    private void gotoMedalListActivity() {
        // Does nothing before a model has loaded or when the doctor has no medals, so a tap on the
        // medal card with a count of 0 is ignored.
        if ( mInfoModel == null || mInfoModel.getMedal_count() <= 0 ) { return; }
        Intent it = new Intent( this, MedalListActivity.class );
        it.putExtra( "doctor_guid", mInfoModel.getGuid() );
        startActivity( it );
    }

    private void doShowCurriculumVitae() {
        Logger.i( TAG, "doShowCurriculumVitae" );

        // Builds host + "doctor/html/doctorIntro/doctorIntro.html?doctorguid=" + guid: for host H
        // and guid G, the page opened is H followed by that path, "?doctorguid=" and G.
        StringBuilder builder = new StringBuilder( SystemFunction.getHost() );
        builder.append( CURRICULUM_VITA_HTML5_URL )
                .append( '?' )
                .append( CURRICULUM_VITA_HTML5_KEY )
                .append( '=' )
                .append( mInfoModel.getGuid() );

        IntentUtils.gotoWebViewActivity( this, "", builder.toString() );
    }

    private void doShowScheduling() {
        Logger.i( TAG, "doShowScheduling" );
        // The schedule screen is opened only once a model with a non-empty guid exists, and gets
        // the guid under "doctor_guid".
        if ( mInfoModel == null || TextUtils.isEmpty( mInfoModel.getGuid() ) ) { return; }
        Bundle bundle = new Bundle();
        bundle.putString( "doctor_guid", mInfoModel.getGuid() );
        startActivityBase( DoctorScheduleActivity.class, bundle );
    }

    private void doShowDoctorTalk() {
        Logger.i( TAG, "doShowDoctorTalk" );
        // Needs a loaded model with a non-empty talk link. The guid is then added as
        // "?doctorguid=" + guid after the link exactly as the server sent it.
        if ( mInfoModel == null || TextUtils.isEmpty( mInfoModel.getDoctorTalkLink() ) ) { return; }

        String url = mInfoModel.getDoctorTalkLink();
        StringBuffer buffer = new StringBuffer();
        buffer.append( url ).append( "?" ).append( CURRICULUM_VITA_HTML5_KEY ).append( "=" ).append(
                mInfoModel.getGuid() );

        IntentUtils.gotoWebViewActivity( this, null, buffer.toString() );
    }

    private void doSendMsg() {
        Logger.i( TAG, "doSendMsg" );
        if ( mInfoModel == null ) {
            Logger.e( TAG, "mInfoModel is null" );
            return;
        }
        // Uses the id from the launching intent rather than a field of the model, and the model's
        // doctor name.
        ActivityType.launchChatActivity(
                this,
                1,
                mXbId,
                mInfoModel.getDoctor_name() );
    }

    private void doCallUser() {
        Logger.i( TAG, "doCallUser" );
        if ( mInfoModel == null ) {
            Logger.e( TAG, "mInfoModel is null" );
            return;
        }
        // The number is dialled only when the model allows it; otherwise a one-button error dialog
        // explains that the number cannot be used.
        if ( mInfoModel.isShowMobile() ) {
            UiUtils.emitCalling( this, mInfoModel.getMobile() );
        } else {
            String title = getString( R.string.error );
            String msg = getString( R.string.mobile_not_clickable_prompt );
            String leftStr = getString( R.string.ok );
            IntentUtils.showCommonDialog( this, title, msg, leftStr );
        }
    }

    /**
     * Backing list for the adapter, refilled by refreshUI on every successful refresh. It is null
     * when initData returned early.
     */
    private List< Card > mCardList;
    /**
     * The last successfully parsed doctor, null until the first good response. Every click handler
     * reads it.
     */
    private DoctorInfoModel mInfoModel;
    /**
     * The list view inside mPullToRefreshMaterialListView, set in initView.
     */
    private MaterialListView mListView;
    /**
     * Doctor id read from the intent, sent with every fetch and reused to open the chat.
     */
    private String mXbId;
    /**
     * Null unless initData found a non-empty id; syncData checks it for that reason.
     */
    private MinePresenter presenter;

    /**
     * Set on the medal grid only when medals exist. Only taps on MedalListItemView2 items open the
     * medal list.
     */
    final private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick( AdapterView< ? > adapterView, View view, int position, long l ) {
            if ( view instanceof MedalListItemView2 ) {
                gotoMedalListActivity();
            }
        }
    };

    /**
     * One shared handler for every card action. It dispatches first on the clicked view's id; for
     * card_layout it then dispatches on the card's tag, because several cards use that same id.
     */
    final private ViewAction mViewAction = new ViewAction( this ).setListener(
            new OnActionClickListener() {
                @Override
                public void onActionClicked( View view, Card card ) {
                    switch ( view.getId() ) {
                        case R.id.card_layout:
                            handleClickEventByViewTag( (int) card.getTag() );
                            break;
                        case R.id.other_doctor_medal_card_layout:
                        case R.id.medal_right_arrow:
                            gotoMedalListActivity();
                            break;

                        case R.id.call_user_btn:
                            doCallUser();
                            break;

                        case R.id.send_msg_btn:
                            doSendMsg();
                            break;
                        default:
                            break;
                    }
                }
            } );

    @Override
    public boolean isActive() {
        return !isFinishing();
    }
}
