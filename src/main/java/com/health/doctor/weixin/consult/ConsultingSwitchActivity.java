/*
 * Lets a doctor switch the consult and video-consult services on or off, drawing each as a card
 * with a switch image. initData injects a getter and a setter presenter; syncData asks the getter
 * for the current state, which comes back through updateSwitchState(model) and builds one card per
 * service the model carries. Tapping a switch either asks the setter directly to turn a service on
 * or, when turning one off, first shows a confirmation dialog. The setter's result returns through
 * updateSwitchState(boolean, boolean), closePermitDialog or updateSwitchStateMode. On back, the
 * activity compares the final state with the status it was opened with and may post an order-list
 * refresh event.
 */
package com.health.doctor.weixin.consult;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.dexafree.materialList.card.OnActionClickListener;
import com.dexafree.materialList.card.action.ViewAction;
import com.dexafree.materialList.view.MaterialListView;
import com.health.doctor.IntentUtils;
import com.health.doctor.common.DoctorMaterialListViewBaseActivity;
import com.health.doctor.event.RefreshOrderListEvent;
import com.evtario.appbase.bean.ConsultingSwitchStateModel;
import com.evtario.appbase.view.base.GetSwitchStateContract;
import com.evtario.appbase.view.base.SetSwitchStateContract;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;

import javax.inject.Inject;

public class ConsultingSwitchActivity extends
        DoctorMaterialListViewBaseActivity implements
        GetSwitchStateContract.View, SetSwitchStateContract.View {

    /**
     * Values stored in the model's need_consult and need_video_consult fields: "0" means on and
     * "1" off, which onBackPressed parses to 0 or 1.
     */
    public static final String ENABLE = "0";//开启
    public static final String DISABLE = "1";//关闭

    @BindView(R.id.material_list_view)
    MaterialListView materialListView;
    @Inject GetConsultingSwitchStatePresenterImpl getConsultingSwitchPresenter;
    @Inject SetConsultingSwitchStatePresenterImpl setConsultingSwitchPresenter;
    private Card mConsultSwitchCard;
    private Card mVideoConsultSwitchCard;
    private ConsultingSwitchStateModel mModel;
    /**
     * Switch states as last drawn; the switch click handlers and the tips dialog build their
     * requests from these.
     */
    private boolean mCurrentConsultSwitchSate;
    private boolean mCurrentVideoConsultSwitchSate;
    private Dialog mTipsDialog, mErrorDialog;
    /**
     * Order type and service status from the intent; -1 means no extras were read, and
     * onBackPressed then skips the refresh check.
     */
    private int mFromType = -1, mFromStatus = -1;//来自哪里，以及在那里状态改变

    @Override protected int getTitleResId() {
        return R.string.consulting_switch;
    }


    @Override protected void initListView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt yields 0 for a missing key, so extras without these keys give 0 rather
            // than -1.
            mFromType = bundle.getInt("order_type");
            mFromStatus = bundle.getInt("order_service_status");
        }
    }

    @Override protected MaterialListView getMaterialListView() {
        return materialListView;
    }

    @Override protected void initData() {
        ConsultingSwitchPresenterModule mConsultingSwitchPresenterModule =
                new ConsultingSwitchPresenterModule(this, this,this);
        // Injection fills both presenter fields, so this has to run before syncData or any switch
        // click uses them.
        DaggerConsultingSwitchPresenterComponent.builder()
                .consultingSwitchPresenterModule(mConsultingSwitchPresenterModule)
                .build()
                .inject(this);
    }

    @Override protected void syncData() {
        getConsultingSwitchPresenter.getSwitchState(true);
    }

    @Override public void updateSwitchState(ConsultingSwitchStateModel model) {
        mModel = model;
        if (mModel != null) {
            // A card is built only for a service whose flag is present, so a missing flag leaves
            // that card and its field null. Each call appends new cards rather than replacing
            // earlier ones.
            if (mModel.getNeed_consult() != null) {
                String consultingConsultSwitchTitle = getString(R.string.consulting_consult_switch_title);
                buildConsultSwitchCard(consultingConsultSwitchTitle, mConsultViewAction);
                mCurrentConsultSwitchSate = mModel.isConsultAvailable();
                // Cards start with the on image; this redraws the image for the actual state.
                updatePhoneConsultSwitchSate(mConsultSwitchCard.getProvider(), mCurrentConsultSwitchSate);
            }

            if (mModel.getNeed_video_consult() != null) {
                String consultingVideoConsultSwitchTitle = getString(R.string.consulting_video_consult_switch_title);
                buildVideoConsultSwitchCard(consultingVideoConsultSwitchTitle, mVideoConsultViewAction, mVideoSchedulingInfoAction);

                mCurrentVideoConsultSwitchSate = mModel.isVideoConsultAvailable();
                updateVideoConsultSwitchSate(mVideoConsultSwitchCard.getProvider(), mCurrentVideoConsultSwitchSate, mModel.isVideoSchedule());

            }
        }
    }

    private void buildConsultSwitchCard(String title, ViewAction viewAction) {
        mConsultSwitchCard = initSwitchCard(title, viewAction);
        materialListView.getAdapter().add(mConsultSwitchCard, false);
    }

    private void buildVideoConsultSwitchCard(String title, ViewAction viewAction, ViewAction schedulingAction) {
        mVideoConsultSwitchCard = initVideoConsultSwitchCard(title, viewAction, schedulingAction);
        materialListView.getAdapter().add(mVideoConsultSwitchCard, false);
    }

    private final ViewAction mConsultViewAction = new ViewAction(this)
            .setListener(new OnActionClickListener() {
                @Override
                public void onActionClicked(View view, Card card) {

                    // Turning the service off needs confirmation through the tips dialog; turning
                    // it on sends the flipped consult state with the video state unchanged, e.g.
                    // consult off and video on sends (true, true, true).
                    if (mCurrentConsultSwitchSate) {
                        String tip = getString(R.string.consulting_consult_tip);
                        showTipsDialog(tip, true);
                    } else {
                        setConsultingSwitchPresenter.setSwitchState(true,!mCurrentConsultSwitchSate,mCurrentVideoConsultSwitchSate);
                    }

                }
            });

    private Card initSwitchCard(String title, ViewAction viewAction) {
        // The switch_on image is only the starting look; the view with id image receives the click
        // action.
        Card card = new Card.Builder(this)
                .withProvider(new CardProvider<>())
                .setLayout(R.layout.card_switch_layout)
                .setTitle(title)
                .setTitleTextAppearance(R.style.style_font_16sp_color_252525)
                .setDrawable(com.seldafen.R.drawable.switch_on)
                .addAction(R.id.image, viewAction)
                .endConfig()
                .build();

        return card;
    }

    private final ViewAction mVideoConsultViewAction = new ViewAction(this)
            .setListener(new OnActionClickListener() {
                @Override
                public void onActionClicked(View view, Card card) {

                    // Mirrors the consult switch: off needs confirmation, on sends the video flag
                    // flipped and the consult flag kept.
                    if (mCurrentVideoConsultSwitchSate) {
                        String tip =getString(R.string.consulting_video_tip);
                        showTipsDialog(tip, false);
                    } else {
                        setConsultingSwitchPresenter.setSwitchState(true,mCurrentConsultSwitchSate,!mCurrentVideoConsultSwitchSate);
                    }
                }
            });

    private final ViewAction mVideoSchedulingInfoAction = new ViewAction(this)
            .setListener(new OnActionClickListener() {
                @Override
                public void onActionClicked(View view, Card card) {
                    // Reads the model rather than mCurrentVideoConsultSwitchSate; both are set
                    // together in the update methods, so they agree unless updateSwitchStateMode
                    // has replaced the model since.
                    if (mModel.isVideoConsultAvailable()) {
                        IntentUtils.gotoVideoSchedulingInfoActivity(ConsultingSwitchActivity.this);
                    } else {
                        ToastUtil.getInstance(mContext).makeText(R.string.video_consulting_prompt);
                    }
                }
            });

    private Card initVideoConsultSwitchCard(String title, ViewAction viewAction, ViewAction schedulingAction) {
        // VideoScheduleProvider lets the video card show or hide its scheduling panel, and a click
        // on that panel opens the scheduling info.
        Card card = new Card.Builder(this)
                .withProvider(new VideoScheduleProvider())
                .setLayout(R.layout.card_video_consult_switch_layout)
                .setTitle(title)
                .setTitleTextAppearance(R.style.style_font_16sp_color_252525)
                .setDrawable(com.seldafen.R.drawable.switch_on)
                .addAction(R.id.image, viewAction)
                .addAction(R.id.video_scheduling_panel, schedulingAction)
                .endConfig()
                .build();

        return card;
    }

    public void updatePhoneConsultSwitchSate(@NonNull CardProvider cardProvider,boolean bCurrentSate) {
        if (bCurrentSate) {
            cardProvider.setDrawable(com.seldafen.R.drawable.switch_on);
        } else {
            cardProvider.setDrawable(com.seldafen.R.drawable.switch_off);
        }
    }

    public void updateVideoConsultSwitchSate(@NonNull CardProvider cardProvider, boolean bCurrentSate, boolean bVideoSchedule) {

        if (bCurrentSate) {
            cardProvider.setDrawable(com.seldafen.R.drawable.switch_on);
        } else {
            cardProvider.setDrawable(com.seldafen.R.drawable.switch_off);
        }

        // Only a VideoScheduleProvider has the scheduling panel, so other providers just get the
        // switch image.
        if (cardProvider instanceof VideoScheduleProvider) {
            VideoScheduleProvider vp = (VideoScheduleProvider)cardProvider;
            vp.setDisplayVideoSchedule(bVideoSchedule);
        }
    }

    /**
     * @param needConsult 咨询开关状态
     * @param needVideoConsult 视频咨询开关状态
     */
    @Override public void updateSwitchState(boolean needConsult, boolean needVideoConsult) {

            // Both flags are written into the model and the built cards are redrawn. The consult
            // card field is dereferenced, so that card must have been built by
            // updateSwitchState(model); the video card is redrawn only if it was built.
            if (mModel != null) {
                if (needConsult) {
                    mModel.setNeed_consult(ENABLE);
                } else {
                    mModel.setNeed_consult(DISABLE);
                }
                // The switch state is read back from the model after ENABLE or DISABLE is written,
                // so the drawn state follows the model's own rule.
                mCurrentConsultSwitchSate = mModel.isConsultAvailable();
                updatePhoneConsultSwitchSate(mConsultSwitchCard.getProvider(), mCurrentConsultSwitchSate);

                if (needVideoConsult) {
                    mModel.setNeed_video_consult(ENABLE);
                } else {
                    mModel.setNeed_video_consult(DISABLE);
                }
                mCurrentVideoConsultSwitchSate = mModel.isVideoConsultAvailable();
                if (mVideoConsultSwitchCard != null) {
                    updateVideoConsultSwitchSate(mVideoConsultSwitchCard.getProvider(), mCurrentVideoConsultSwitchSate, mModel.isVideoSchedule());
                }
            }
    }

    /**
     * 更新当前状态
     *
     * @param model
     */
    @Override public void updateSwitchStateMode(ConsultingSwitchStateModel model) {
        // Only stores the model; no card is redrawn and the mCurrent flags keep their old values.
        mModel = model;
    }

    @Override
    public void closePermitDialog(ConsultingSwitchStateModel model) {
        // The dialog appears only when the model carries a non-empty close-permit tip.
        if(!TextUtils.isEmpty(model.getClose_permit_tip())){
            showErrorDialog(model.getClose_permit_tip());
        }
    }

    public void showTipsDialog(String msg, final boolean isFromConsultSwitchSate) {
        // Cancel has no listener; only OK sends the change and dismisses the dialog.
        mTipsDialog = MyDialogFactory.getDialogFactory()
                .showCommonDialog(this, msg, getString(R.string.common_cancel), getString(R.string.ok), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flags are read when OK is pressed, not when the dialog opens. For
                        // the consult switch the consult flag is flipped and video kept; for the
                        // video switch it is the reverse.
                        boolean isOpenConsult, isOpenVideo;

                        if (isFromConsultSwitchSate) {
                            isOpenConsult = !mCurrentConsultSwitchSate;
                            isOpenVideo = mCurrentVideoConsultSwitchSate;

                        } else {
                            isOpenConsult = mCurrentConsultSwitchSate;
                            isOpenVideo = !mCurrentVideoConsultSwitchSate;

                        }
                        setConsultingSwitchPresenter.setSwitchState(true,isOpenConsult,isOpenVideo);
                        mTipsDialog.dismiss();
                    }
                });
        mTipsDialog.show();
    }

    public void showErrorDialog(String msg) {
        // A notice with a single button, which only dismisses the dialog.
        mErrorDialog = MyDialogFactory.getDialogFactory()
                .showCommonDialog(mContext, msg, null,
                        getString(R.string.dialog_i_know),
                        null, new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                mErrorDialog.dismiss();
                            }
                        }, 0, 0);
        mErrorDialog.show();
    }

    @Override protected void backEvent() {
        // Routing the title-bar back through onBackPressed lets it run the same refresh check.
        onBackPressed();
    }

    @Override public void onBackPressed() {
        if (mModel != null && mFromStatus != -1 && mFromType != -1) {
            int consult_status = -1;
            int video_consult_status = -1;
            // A value that fails to parse leaves its status at -1, which differs from any status
            // that passed the -1 check and so triggers a refresh; if the first parse fails, the
            // second is skipped too, and the catch only logs.
            try {
                consult_status = Integer.parseInt(mModel.getNeed_consult());
                video_consult_status = Integer.parseInt(mModel.getNeed_video_consult());
            } catch (Exception e) {
                Logger.e("convert exception");
            }
            // 1：综合咨询，4：视频咨询; 5 (the consultations list) counts as 1, as in OrderListActivity
            if (1 == mFromType || 5 == mFromType) {
                if (consult_status != mFromStatus) {
                    postEventBus(new RefreshOrderListEvent());
                }
            } else if (4 == mFromType) {
                if (video_consult_status != mFromStatus) {
                    postEventBus(new RefreshOrderListEvent());
                }

            }
        }
        // The superclass runs in every case, after any event is posted.
        super.onBackPressed();
    }

}
