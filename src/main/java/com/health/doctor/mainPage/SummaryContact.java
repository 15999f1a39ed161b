package com.health.doctor.mainPage;

import com.health.doctor.bean.DoctorFirstPageModelV3;
import com.health.doctor.bean.DoctorInfoModel;
import com.health.doctor.bean.ListEntity;
import com.health.doctor.bean.MainNotice;
import com.health.doctor.bean.Marquee;
import com.health.doctor.bean.PatientQuestionModel;
import com.evtario.appbase.bean.InfoListEntity;

import java.util.List;

public class SummaryContact {

    /**
     * Rendering side of the page: each build*Card method takes one card's data, the goto* methods
     * open other screens, and the show*Error methods report input the page could not handle.
     */
    public interface SummaryView {

        void buildUserInfo(DoctorFirstPageModelV3 doctorFirstPageModel);

        void buildFeedCard(ListEntity listEntity);

        void buildOACard(ListEntity listEntity);

        void buildFuncGridCard(ListEntity listEntity);

        void buildPatientQuestionCard(ListEntity listEntity);

        void buildDoctorTalkCard(ListEntity listEntity);

        void buildNetHosNewsIssuedCard(MainNotice mainNotice);

        void buildBannerCard(Marquee marquee);

        void doctorClaimQuestion(String questionid);

        void gotoWebViewActivity(String url, String title);

        void gotoOA(String oaId);

        void gotoGetVideoConsultationListActivity();

        void gotoGetConsultationListActivity();

        void gotoMyPatientActivity();

        void gotoDoctorColleagueActivity();

        void gotoPatientQuestionHelperActivity(String url);

        void gotoHospitalToolsActivity(String url, String title);

        void gotoInterChannelArticleActivity(String url, String title);

        void gotoPatientQuestionListActivity();

        void clearAllUI();

        void printEmptyDataError(String errorMsg);

        void showFeedContent(String content);

        void showFeedList(List<InfoListEntity> infoListEntities);

        void showUnknownDisplayTypeError(int displayType);

        void showUnknownFunctionNameError(String functionName);

        void showEmptyIdPathError();

        void showUnknownTransientTypeError(String type);

        void showEmptyUserInfoError();

        void refreshUI();

        void gotoNewsListActivity();

        /**
         * Reports whether the hosting screen is closing, so a result that arrives late can be
         * checked against it before any UI is touched.
         */
        boolean isFinishing();

        void showInvalidTransientTypeError();

        void showInvalidHrefError();

        void showDoctorName(String doctorName);

        void showHospitalName(String hospitalName);

        void showModelData(DoctorFirstPageModelV3 doctorFirstPageModel);

        void setHttpException(String exception);

        void showTipDailog(String msg);

        void showProgress();

        void hideProgress();

        void notifyAssistantInfoChanged();

        void showInvalidJsonError(String json);

        void gotoMineQrCodeActivity(DoctorInfoModel doctorInfoModel);

        void gotoMineActivity(DoctorFirstPageModelV3 firstPageModel);

        void showNewFollowerCount(int count);

    }

    public interface SummaryPresenter {
        void getDoctorFirstPage(String doctorId, String userToken);

        void onQRCodeClick();

        void handleOAViewClickEvent(InfoListEntity infoListEntity);

        void handleFirstQuestionViewClickEvent(PatientQuestionModel model, boolean isShowMyQuestion);

        void handleNoQuestionViewClickEvent(PatientQuestionModel model);

        void onHeaderClick();

        void getDefaultData();

        void buildCards();

        void updateFeedContent(List<InfoListEntity> infoListEntities);

        void transientByType(InfoListEntity entity);

        void gotoNewsListActivity();

    }

    public interface SummaryInteractor {

        /**
         * Starts the first-page fetch; the method returns nothing, so the listener is the only
         * channel for the outcome.
         */
        void getDoctorFirstPage(String uid, String userToken, OnGetSummaryFinishedListener listener);

        List<ListEntity> getDefaultData();

        /**
         * Returns true when any stored assistant value differed from the model's and has been
         * overwritten.
         */
        boolean updateAssistantInfo(DoctorFirstPageModelV3 doctorFirstPageModel);

        void saveAvatar(String url);

        void saveCopyright(String copyright);

        void setDiagnosisServiceVisibleStatus(boolean isShown);

    }

    public interface OnGetSummaryFinishedListener {

        /**
         * Receives the response body unparsed; turning it into a DoctorFirstPageModelV3 is up to
         * the receiver.
         */
        void onGetSummarySuccess(String value);

        void onGetSummaryFailure(String msg);

    }

}
