/*
 * Drives the doctor home page: it asks the interactor for the first-page data, turns the reply
 * into a DoctorFirstPageModelV3 and tells the view what to show or where to navigate.
 * getDoctorFirstPage passes this object as the listener, so the reply comes back through
 * onGetSummarySuccess or onGetSummaryFailure. Both callbacks clear the isLoading flag that blocks
 * a second request while one is pending. The parsed model is kept in mFirstPageModel and later
 * read by buildCards, getDefaultData and the header and QR-code handlers. Click handlers dispatch
 * on the type and func strings of the tapped entity and map each known value to one view call.
 */
package com.health.doctor.mainPage;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.bean.DoctorFirstPageModelV3;
import com.health.doctor.bean.DoctorInfoModel;
import com.health.doctor.bean.ListEntity;
import com.health.doctor.bean.PatientQuestionModel;
import com.health.doctor.bean.QuestionInfo;
import com.health.doctor.dataembedding.DoctorDataEmbeddingUtils;
import com.health.doctor.dataembedding.IDataEmbeddingTime;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.utils.JSonUtils;
import com.evtario.appbase.bean.InfoListEntity;
import com.evtario.appbase.event.NimLoginEvent;
import com.evtario.appbase.event.UpdateVideoChatEnabledEvent;
import com.evtario.appbase.netease.NimAccount;
import com.seldafen.util.EventBusUtils;
import com.seldafen.util.Logger;
import com.seldafen.util.SystemFunction;

import java.util.List;

public class SummaryPresenterImpl implements SummaryContact.SummaryPresenter,
        SummaryContact.OnGetSummaryFinishedListener {

    /**
     * Function names the server places in an entity's func field; transientByType and
     * handleFirstQuestionViewClickEvent compare against them exactly.
     */
    private static final String FUNC_HOSPITAL_DOCTOR_DEPARTMENT = "hospitalDoctorDepartment";
    private static final String FUNC_GET_NEWS_ARRAY = "getNewsArray";
    private static final String FUNC_ANSWER_QUESTION = "doctorClaimQuestion";
    /**
     * These three public names are the same literals that SummaryNewGridViewItemView checks
     * against stored red-dot counters.
     */
    public static final String FUNC_GET_CONSULTATION_LIST = "doctorGetConsultationList5";
    public static final String FUNC_GET_VIDEO_CONSULTATION_LIST = "doctorGetConsultationList4";
    public static final String FUNC_VIEW_ALL_QUESTIONS = "getQuestionList";
    private static final String FUNC_EXPERT_TEAM_H5 = "expertTeamList";
    private static final String FUNC_DOCTOR_CONTACT = "doctorContact";
    private static final String FUNC_114_APPOINTMENT = "BJRegister";

    /**
     * Values of an entity's type field that select the branch in transientByType; any other
     * non-empty value is reported as unknown.
     */
    private static final String TYPE_COMMON_LIST = "commonlist";
    private static final String TYPE_COMMON_LIST_V2 = "commonlistV2";
    private static final String TYPE_FUNCTION = "function";
    private static final String TYPE_HREF = "href";
	private static final String TYPE_DISABLED = "disabled";

    /**
     * Upper bound on the number of feed items passed to the view by updateFeedContent.
     */
    private static final int FEED_DISPLAY_MAX_SIZE = 10;

    private final SummaryContact.SummaryInteractor summaryInteractor;
    private final SummaryContact.SummaryView summaryView;
    private Activity mActivity;
    private IDataEmbeddingTime mTimeHelper;
    private final static String TAG = SummaryPresenterImpl.class.getSimpleName();

    // 防止首页数据重复请求
    private boolean isLoading = false;
    /**
     * Every read and write of isLoading happens inside this lock, so the check and the set in
     * getDoctorFirstPage act as one step.
     */
    private final Object mLock = new Object();

    /**
     * Starts as an empty model so getDefaultData has something to show before the first reply. A
     * failed parse later replaces it with null, which the click and build methods check for.
     */
    private DoctorFirstPageModelV3 mFirstPageModel = null;

    public SummaryPresenterImpl(SummaryContact.SummaryView loginView, Activity activity, IDataEmbeddingTime timeHelper) {
        this.summaryView = loginView;
        summaryInteractor = new SummaryInteractorImpl(activity);
        mFirstPageModel = new DoctorFirstPageModelV3();
        this.mActivity = activity;
        this.mTimeHelper = timeHelper;
    }

    @Override
    public void onGetSummarySuccess(final String result) {
        // The flag is cleared first and regardless of the view state, so a finishing view never
        // leaves further requests blocked.
        synchronized (mLock) {
            isLoading = false;
        }

        if (summaryView.isFinishing()) {
            Logger.d(TAG, "summaryView is finishing!");
        } else {
            // Only the data object of the reply is mapped to the model; a null result is reported
            // through showInvalidJsonError and leaves mFirstPageModel null.
            JSONObject jo = JSONObject.parseObject(result);
        	JSONObject dataJson = jo.getJSONObject("data");
        	mFirstPageModel = JSonUtils.parseObjectWithoutException(dataJson, DoctorFirstPageModelV3.class);
            if (mFirstPageModel == null) {
                summaryView.showInvalidJsonError(result);
            } else {
                // Prescription settings are written to shared preferences before the view is
                // redrawn with the new model.
                AppSharedPreferencesHelper.setShowPrescription(mFirstPageModel.getShow_prescribe());
                AppSharedPreferencesHelper.setKeyShowPrescriptionPatientModel(mFirstPageModel.getPrescribe_object());
                AppSharedPreferencesHelper.setPrescriptionText(mFirstPageModel.getPrescribe_text());

                summaryView.showNewFollowerCount(mFirstPageModel.getNewFollowerCount());
                // clearAllUI runs between the follower count and showModelData, so the model is
                // drawn onto a cleared view.
                summaryView.clearAllUI();
                summaryView.showModelData(mFirstPageModel);

                // The view is told about assistant changes only when the interactor reports that
                // it updated something.
                boolean smartAssistantModel = updateAssistantInfo(mFirstPageModel);
                if(smartAssistantModel) {
                    summaryView.notifyAssistantInfoChanged();
                }

                summaryView.showHospitalName(mFirstPageModel.getHospitalName());
                summaryInteractor.saveCopyright(mFirstPageModel.getCopyright());
                summaryInteractor.setDiagnosisServiceVisibleStatus(mFirstPageModel.isShowDiagnosisServiceBar());
                // Passes the server's video-chat switch and account on to handleNimInfo, which may
                // post events.
                handleNimInfo(mFirstPageModel.showVideoChat(), mFirstPageModel.getVideo_account());
            }
            
            // The progress indicator is hidden on both the parsed path and the invalid-JSON path.
            summaryView.hideProgress();
        }
    }

    @Override
    public void onGetSummaryFailure(String msg) {

        // When the view is finishing, no UI call is made; the loading flag is still cleared below.
        if (summaryView.isFinishing()) {
            Logger.d(TAG, "summaryView is finishing!");
        } else {
            summaryView.hideProgress();
            summaryView.setHttpException(msg);
        }

        synchronized (mLock) {
            isLoading = false;
        }
    }

    @Override
    public void getDoctorFirstPage(String type, String userGuid) {
        synchronized (mLock) {
            // A call made while a request is pending returns without doing anything; the flag
            // drops only in onGetSummarySuccess or onGetSummaryFailure.
            if (isLoading) return;
            isLoading = true;
        }

        // The request runs outside the lock, with this presenter as the callback listener.
        summaryInteractor.getDoctorFirstPage(type, userGuid, this);
    }


    @Override
    public void getDefaultData() {
        // Shows whatever model is held now: the empty one from the constructor, the last parsed
        // one, or null after a failed parse.
        summaryView.showModelData(mFirstPageModel);
    }

    private boolean updateAssistantInfo(DoctorFirstPageModelV3 entity) {

        return summaryInteractor.updateAssistantInfo(entity);
    }

    @Override
    public void gotoNewsListActivity() {
        summaryView.gotoNewsListActivity();
    }

    @Override
    public void transientByType(InfoListEntity data) {
        // A null entity and an empty type both end in showInvalidTransientTypeError.
        String type = data == null ? null : data.getType();
        if (TextUtils.isEmpty(type)) {
            summaryView.showInvalidTransientTypeError();
            return;
        }
        if (TextUtils.equals(TYPE_FUNCTION, type)) {
            String funcName = data.getFunc();
            // ufp埋点
            DoctorDataEmbeddingUtils.FunctionItemEmbedding(funcName, mActivity, mTimeHelper);
            if (TextUtils.equals(FUNC_DOCTOR_CONTACT, funcName)) {
                summaryView.gotoMyPatientActivity();
            } else if (TextUtils.equals(FUNC_HOSPITAL_DOCTOR_DEPARTMENT, funcName)) {
                summaryView.gotoDoctorColleagueActivity();
            } else if (TextUtils.equals(FUNC_GET_NEWS_ARRAY, funcName)) {
                summaryView.gotoNewsListActivity();
            } else if (TextUtils.equals(FUNC_VIEW_ALL_QUESTIONS, funcName)) {
                summaryView.gotoPatientQuestionListActivity();
            } else if (TextUtils.equals(FUNC_GET_CONSULTATION_LIST, funcName)) {
                summaryView.gotoGetConsultationListActivity();
            } else if (TextUtils.equals(FUNC_GET_VIDEO_CONSULTATION_LIST, funcName)) {
                summaryView.gotoGetVideoConsultationListActivity();
            } else if (TextUtils.equals(FUNC_EXPERT_TEAM_H5, funcName)) {
                // Builds the team-list page address from the app host plus the query parameters
                // pageType=2, appId, hospitalGuid, userGuid and token, taken from stored session
                // values; the page opens with an empty title.
                StringBuilder sb = new StringBuilder(SystemFunction.getHost());
                sb.append("app/html/project/hulianwangyiyuan/expertTeam/teamList/index.html");
                sb.append("?");
                sb.append("pageType");
                sb.append("=");
                sb.append("2");
                sb.append("&");
                sb.append("appId");
                sb.append("=");
                sb.append(SystemFunction.getAppId());
                sb.append("&");
                sb.append("hospitalGuid");
                sb.append("=");
                sb.append(AppSharedPreferencesHelper.getCurrentHospitalGuid());
                sb.append("&");
                sb.append("userGuid");
                sb.append("=");
                sb.append(AppSharedPreferencesHelper.getCurrentUid());
                sb.append("&");
                sb.append("token");
                sb.append("=");
                sb.append(AppSharedPreferencesHelper.getCurrentUserToken());
                summaryView.gotoWebViewActivity("", sb.toString());
            } else if (TextUtils.equals(FUNC_114_APPOINTMENT, funcName)) {
                // The entity's own URL gets a doctorGuid query parameter set to the current user
                // id.
                final StringBuilder sb = new StringBuilder(data.getUrl());
                sb.append("?").append("doctorGuid").append("=").append(AppSharedPreferencesHelper.getCurrentUid());
                summaryView.gotoWebViewActivity("", sb.toString());
            } else {
                summaryView.showUnknownFunctionNameError(funcName);
            }
        } else if (TextUtils.equals(TYPE_COMMON_LIST, type)) {
            // commonlist and commonlistV2 both need a non-empty idPath and differ only in the
            // screen they open.
            String idPath = data.getIdPath();
            if (TextUtils.isEmpty(idPath)) {
                summaryView.showEmptyIdPathError();
            } else {
                summaryView.gotoInterChannelArticleActivity(data.getName(), data.getIdPath());
            }
        } else if (TextUtils.equals(TYPE_COMMON_LIST_V2, type)) {
            String idPath = data.getIdPath();
            if (TextUtils.isEmpty(idPath)){
                summaryView.showEmptyIdPathError();
            }else{
                summaryView.gotoHospitalToolsActivity(data.getName(), data.getIdPath());
            }
        } else if (TextUtils.equals(TYPE_HREF, type)) {
            String url = data.getUrl();
            if (TextUtils.isEmpty(url)) {
                summaryView.showInvalidHrefError();
            } else {
                // Feed entities show their URL inline through showFeedContent; other entities open
                // a web page titled with the entity name.
                if (data.isFeedEntitiy()) {
                    summaryView.showFeedContent(url);
                } else {
                    summaryView.gotoWebViewActivity(data.getName(), url);
                }
            }
        }else if (TextUtils.equals(TYPE_DISABLED, type)) {
        	// A disabled entity with an empty tip does nothing at all on tap.
        	if(!TextUtils.isEmpty(data.getTip())){
        		summaryView.showTipDailog(data.getTip());
        	}
        } else {
            summaryView.showUnknownTransientTypeError(type);
        }
    }

    @Override
    public void handleFirstQuestionViewClickEvent(PatientQuestionModel model, boolean isLeft) {
        // The pressed side selects which button function string to run. The question's type must
        // be function, otherwise the tap does nothing.
        QuestionInfo questionInfo = model.getFirst_question();
        String type = questionInfo.getType();
        String str = isLeft ? questionInfo.getLeft_btn_func() : questionInfo.getRight_btn_func();
        if (TextUtils.equals(TYPE_FUNCTION, type)) {
            if (TextUtils.equals(FUNC_VIEW_ALL_QUESTIONS, str)) {
                summaryView.gotoPatientQuestionListActivity();
            } else if (TextUtils.equals(FUNC_ANSWER_QUESTION, str)) {
                // Claiming a question asks the view to claim it and then to refresh.
                summaryView.doctorClaimQuestion(questionInfo.getQuestion_id());
                summaryView.refreshUI();
            } else {
                summaryView.showUnknownFunctionNameError(str);
            }
        }
    }

    @Override
    public void handleNoQuestionViewClickEvent(PatientQuestionModel model) {
        PatientQuestionModel.NoQuestionEntity noQuestionEntity = model.getNoquestion();
        String type = noQuestionEntity.getType();
        if (TextUtils.equals(TYPE_HREF, type)) {
            // Only the no-question entity's type is checked; the URL comes from the outer model's
            // tips_url.
            String url = model.getTips_url();
            if (TextUtils.isEmpty(url)) {
                summaryView.showInvalidHrefError();
            } else {
            	summaryView.gotoPatientQuestionHelperActivity(url);
            }
        }
    }

    @Override
    public void handleOAViewClickEvent(InfoListEntity data) {
        // A null entity is ignored without any message.
        if (data != null) {
            String url = data.getUrl();
            if (TextUtils.isEmpty(url)) {
                summaryView.showInvalidHrefError();
            } else {
                summaryView.gotoOA(url);
            }
        }
    }

    @Override
    public void onHeaderClick() {
        if(mFirstPageModel == null) {
            summaryView.printEmptyDataError(DoctorFirstPageModelV3.class.getSimpleName());
            return;
        }
        summaryView.gotoMineActivity(mFirstPageModel);
    }

    @Override
    public void onQRCodeClick() {
        // The QR-code click is recorded before the data checks, so it is counted even when nothing
        // opens.
        DoctorDataEmbeddingUtils.OtherItemEmbedding("erweima",mActivity, mTimeHelper);
        if(mFirstPageModel == null) {
            summaryView.printEmptyDataError(DoctorFirstPageModelV3.class.getSimpleName());
            return;
        }
        DoctorFirstPageModelV3.UserInfoEntity entity = mFirstPageModel.getUser_info();
        if(entity == null) {
            summaryView.showEmptyUserInfoError();
            return;
        }
        // Copies six profile fields from the home-page user info into a DoctorInfoModel for the
        // QR-code screen.
        DoctorInfoModel model = new DoctorInfoModel();
        model.setAvatar(entity.getAvatar());
        model.setDoctor_name(entity.getDoctor_name());
        model.setTitle(entity.getTitle());
        model.setDepartment_name(entity.getDepartment_name());
        model.setHospital_name(entity.getHospital_name());
        model.setQr_url(entity.getQr_url());
        summaryView.gotoMineQrCodeActivity(model);
    }

    @Override
    public void updateFeedContent(List<InfoListEntity> list) {
        int size = list.size();
        // Keeps at most the first ten items: 15 items give subList(0, 10), and 3 items give
        // subList(0, 3). subList returns a view of the caller's list, not a copy.
        List<InfoListEntity> newList = list.subList(0, size <= FEED_DISPLAY_MAX_SIZE ? size : FEED_DISPLAY_MAX_SIZE);
        summaryView.showFeedList(newList);
    }

    @Override
    public void buildCards() {
        if (mFirstPageModel == null) {
            summaryView.printEmptyDataError("mFirstPageModel");
            return;
        }
        // The doctor name is shown whenever user info exists; the full user-info card is added
        // only when show_user_info equals 1.
        if (mFirstPageModel.getUser_info() != null) {
            summaryView.showDoctorName(mFirstPageModel.getUser_info().getDoctor_name());
            if(mFirstPageModel.getShow_user_info() == 1) {
                summaryView.buildUserInfo(mFirstPageModel);
            }
        }
        // Banner and notice cards are built on every call, whatever the list holds.
        summaryView.buildBannerCard(mFirstPageModel.getMarquee());
        summaryView.buildNetHosNewsIssuedCard(mFirstPageModel.getNotice());
        List<ListEntity> listEntities = mFirstPageModel.getList();
        if (listEntities != null) {
            for (final ListEntity entity : listEntities) {
                // Each list entry is built by the first display predicate it matches, checked in
                // this order; entries matching none are reported with their display_type.
                if (entity.isDisplayTypeGrid()) {
                    summaryView.buildFuncGridCard(entity);
                } else if (entity.isDisplayTypeFeed()) {
                    summaryView.buildFeedCard(entity);
                } else if (entity.isDisplayTypePatientQuestion()) {
                    buildPatientQuestionCard(entity);
                } else if (entity.isDisplayOA()) {
                    summaryView.buildOACard(entity);
                } else if (entity.isDisplayDoctorTalk()) {
                    summaryView.buildDoctorTalkCard(entity);
                } else {
                    summaryView.showUnknownDisplayTypeError(entity.getDisplay_type());
                }
            }
        } else {
            summaryView.printEmptyDataError("listEntities");
        }
    }

    private void buildPatientQuestionCard(ListEntity entity) {
        PatientQuestionModel patientQuestionModel = entity.getPatientQuestionModel();
        // A patient-question entry without its model is logged as empty data instead of producing
        // a card.
        if (patientQuestionModel == null) {
            summaryView.printEmptyDataError(PatientQuestionModel.class.getSimpleName());
        } else {
            summaryView.buildPatientQuestionCard(entity);
        }
    }

    private void handleNimInfo(boolean showVideoChat, NimAccount account) {
        // Saves and broadcasts the server flag only when it differs from the stored status. With
        // stored false and server true, true is saved and UpdateVideoChatEnabledEvent is posted,
        // while a repeat of the same reply posts nothing.
        if (isVideoChatVisibleStatusChanged(showVideoChat)) { // 服务器返回的状态变化则保存
            AppSharedPreferencesHelper.setVideoChatVisibleStatus(showVideoChat);
            EventBusUtils.postEventBus(new UpdateVideoChatEnabledEvent(showVideoChat));
        }

        // A NimLoginEvent is posted on every reply that enables video chat and carries an account,
        // not only when the status changed.
        if (showVideoChat) {
            if (account == null) {
                Logger.i("Nim account is null!");
            } else {
                NimLoginEvent event = new NimLoginEvent(account);
                EventBusUtils.postEventBus(event);
            }
        } else {
            Logger.i(TAG, "Video chat is not displayed! showVideoChat=" + mFirstPageModel.getShow_video_access());
        }
    }

    /**
     * Returns true when the server flag differs from what
     * AppSharedPreferencesHelper.showVideoChat(false) reports; it reads the stored status but
     * never writes it.
     */
    public boolean isVideoChatVisibleStatusChanged(boolean serverStatus) {
        return serverStatus != AppSharedPreferencesHelper.showVideoChat(false);
    }

}
