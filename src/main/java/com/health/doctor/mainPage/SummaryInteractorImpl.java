package com.health.doctor.mainPage;

import android.content.Context;
import android.text.TextUtils;

import com.health.doctor.bean.DoctorFirstPageModelV3;
import com.health.doctor.bean.ListEntity;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.evtario.appbase.bean.InfoListEntity;
import com.seldafen.b.R;
import com.seldafen.http.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

public class SummaryInteractorImpl implements SummaryContact.SummaryInteractor {
    private final Context mContext;
    private final EvtarioHttpRequestUtil mRequest;
    /**
     * Last known values of the first assistant, loaded by initAssistantInfo and overwritten by
     * updateAssistantInfo whenever a new model differs; after each write they match what was
     * saved, so no preference read is needed per update.
     */
    private String mLastAssistantIconUrl;
    private String mLastAssistantName;
    private String mLastAssistantXbId;
    /**
     * The same cache for the second assistant, whose values come from the model's hospital
     * assistant getters.
     */
    private String mLastOfficeAssistantIconUrl;
    private String mLastOfficeAssistantName;
    private String mLastOfficeAssistantXbId;

    public SummaryInteractorImpl(Context context) {
        mContext = context;
        // The cache is read only here, so later comparisons use the values present at construction
        // plus those this instance has written since.
        initAssistantInfo();
        mRequest = new EvtarioHttpRequestUtil(mContext);
    }

    @Override
    public void getDoctorFirstPage(String uid, String userToken,
                                   SummaryContact.OnGetSummaryFinishedListener listener) {
        // The request takes the uid and token currently held by AppSharedPreferencesHelper, and
        // the response goes to a wrapper that adapts the HTTP callback to the summary listener.
        mRequest.doDoctorFirstPage(AppSharedPreferencesHelper.getCurrentUid(),
                AppSharedPreferencesHelper.getCurrentUserToken(),
                new GetDoctorFirstPageHttpRequestListener(listener));
    }

    /**
     * As a static nested class it holds no reference to the interactor, only to the listener it
     * forwards to.
     */
    private static final class GetDoctorFirstPageHttpRequestListener
            extends HttpRequestListener {
        private final SummaryContact.OnGetSummaryFinishedListener listener;

        GetDoctorFirstPageHttpRequestListener(SummaryContact.OnGetSummaryFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String value) {
            listener.onGetSummarySuccess(value);
        }

        @Override
        public boolean onFailure(int errorCode, String errorMsg) {
            // Only the message is forwarded; the numeric error code does not reach the summary
            // listener.
            listener.onGetSummaryFailure(errorMsg);
            return true;
        }
    }

    @Override
    public List<ListEntity> getDefaultData() {
        // Builds new objects on every call, so a caller can change the returned list without
        // affecting later calls.
        return fillDefaultData(mContext);
    }

    private List<ListEntity> fillDefaultData(Context context) {
        // The list holds exactly one card, the function grid.
        List<ListEntity> entityArrayList = new ArrayList<>(1);

        entityArrayList.add(fillGridCardData(context));

        return entityArrayList;
    }

    private ListEntity fillGridCardData(Context context) {
        ListEntity entity = new ListEntity();
        // The card is tagged with display type 1 and is given no display name.
        entity.setDisplay_type(1);

        // Nine entries are added below in a fixed order; each gets a default drawable id and a
        // name from string resources, and the adapters place them by list position.
        List<InfoListEntity> infoListEntityArrayList = new ArrayList<>(9);

        InfoListEntity twwzEntity = new InfoListEntity();
        twwzEntity.setDefaultImageResId(R.drawable.main_page_func_twwz_default);
        twwzEntity.setName(context.getString(R.string.grid_twwz_name_default));
        infoListEntityArrayList.add(twwzEntity);

        InfoListEntity dhwzEntity = new InfoListEntity();
        dhwzEntity.setDefaultImageResId(R.drawable.main_page_func_dhwz_default);
        dhwzEntity.setName(context.getString(R.string.grid_dhwz_name_default));
        // Two entries, this one and the next, have the red point flag set; the others keep the
        // entity's default for it.
        dhwzEntity.setRedPointDisplay(true);
        infoListEntityArrayList.add(dhwzEntity);

        InfoListEntity spwzEntity = new InfoListEntity();
        spwzEntity.setDefaultImageResId(R.drawable.main_page_func_spwz_default);
        spwzEntity.setName(context.getString(R.string.grid_spwz_name_default));
        spwzEntity.setRedPointDisplay(true);
        infoListEntityArrayList.add(spwzEntity);

        InfoListEntity myPatientsEntity = new InfoListEntity();
        myPatientsEntity.setDefaultImageResId(R.drawable.main_page_func_wdhz_default);
        myPatientsEntity.setName(context.getString(R.string.my_patients));
        infoListEntityArrayList.add(myPatientsEntity);

        InfoListEntity myColleaguesEntity = new InfoListEntity();
        myColleaguesEntity.setDefaultImageResId(R.drawable.main_page_func_wdts_default);
        myColleaguesEntity.setName(context.getString(R.string.my_colleagues));
        infoListEntityArrayList.add(myColleaguesEntity);

        InfoListEntity yyglEntity = new InfoListEntity();
        // This entry alone uses a drawable named with disable rather than default.
        yyglEntity.setDefaultImageResId(R.drawable.main_page_func_yygl_disable);
        yyglEntity.setName(context.getString(R.string.grid_yygl_name_default));
        infoListEntityArrayList.add(yyglEntity);

        InfoListEntity medicalInfoEntity = new InfoListEntity();
        medicalInfoEntity.setDefaultImageResId(R.drawable.main_page_func_bdyx_default);
        medicalInfoEntity.setName(context.getString(R.string.grid_bdyx_name_default));
        // The last three entries also carry a subtitle, which the grid item view shows under the
        // name.
        medicalInfoEntity
                .setSub_title(context.getString(R.string.medical_information_second_title));
        infoListEntityArrayList.add(medicalInfoEntity);

        InfoListEntity doctorToolsEntity = new InfoListEntity();
        doctorToolsEntity.setDefaultImageResId(R.drawable.main_page_func_ysgj_default);
        doctorToolsEntity.setName(context.getString(R.string.doctor_tools));
        doctorToolsEntity.setSub_title(context.getString(R.string.doctor_tools_subtitle));
        infoListEntityArrayList.add(doctorToolsEntity);

        InfoListEntity internationalChannels = new InfoListEntity();
        internationalChannels.setDefaultImageResId(R.drawable.main_page_func_gjpd_default);
        internationalChannels.setName(context.getString(R.string.global_info_title));
        internationalChannels.setSub_title(context.getString(R.string.global_info_subtitle));
        infoListEntityArrayList.add(internationalChannels);

        entity.setInfo_list(infoListEntityArrayList);

        return entity;
    }

    private ListEntity fillCommutationCardData(Context context) {
        ListEntity entity = new ListEntity();
        entity.setDisplay_name(context.getString(R.string.commutation));

        List<InfoListEntity> infoListEntityArrayList = new ArrayList<>(2);

        InfoListEntity myPatientsEntity = new InfoListEntity();
        myPatientsEntity.setDefaultImageResId(R.drawable.my_patients);
        myPatientsEntity.setName(context.getString(R.string.my_patients));
        myPatientsEntity.setSub_title(context.getString(R.string.my_patients_subtitle));
        infoListEntityArrayList.add(myPatientsEntity);

        InfoListEntity myColleaguesEntity = new InfoListEntity();
        myColleaguesEntity.setDefaultImageResId(R.drawable.my_colleagues);
        myColleaguesEntity.setName(context.getString(R.string.my_colleagues));
        myColleaguesEntity.setSub_title(context.getString(R.string.my_colleagues_subtitle));
        infoListEntityArrayList.add(myColleaguesEntity);

        entity.setInfo_list(infoListEntityArrayList);

        return entity;
    }

    private ListEntity fillInformationCardData(Context context) {
        ListEntity entity = new ListEntity();
        entity.setDisplay_name(context.getString(R.string.work));

        List<InfoListEntity> infoListEntityArrayList = new ArrayList<>(4);

        InfoListEntity hospitalNewsEntity = new InfoListEntity();
        hospitalNewsEntity.setDefaultImageResId(R.drawable.hospital_notify);
        hospitalNewsEntity.setName(context.getString(R.string.hos_news_title));
        hospitalNewsEntity.setSub_title(context.getString(R.string.hos_news_subtitle));
        infoListEntityArrayList.add(hospitalNewsEntity);

        InfoListEntity medicalInfoEntity = new InfoListEntity();
        medicalInfoEntity.setDefaultImageResId(R.drawable.medical_information);
        medicalInfoEntity.setName(context.getString(R.string.medical_information));
        medicalInfoEntity
                .setSub_title(context.getString(R.string.medical_information_second_title));
        infoListEntityArrayList.add(medicalInfoEntity);

        InfoListEntity doctorToolsEntity = new InfoListEntity();
        doctorToolsEntity.setDefaultImageResId(R.drawable.doctor_tools);
        doctorToolsEntity.setName(context.getString(R.string.doctor_tools));
        doctorToolsEntity.setSub_title(context.getString(R.string.doctor_tools_subtitle));
        infoListEntityArrayList.add(doctorToolsEntity);

        InfoListEntity internationalChannels = new InfoListEntity();
        internationalChannels.setDefaultImageResId(R.drawable.international_channels);
        internationalChannels.setName(context.getString(R.string.global_info_title));
        internationalChannels.setSub_title(context.getString(R.string.global_info_subtitle));
        infoListEntityArrayList.add(internationalChannels);

        entity.setInfo_list(infoListEntityArrayList);

        return entity;
    }

    private void initAssistantInfo() {
        mLastAssistantIconUrl = AppSharedPreferencesHelper.getAssistantAvatar();
        mLastAssistantName = AppSharedPreferencesHelper.getAssistantName();
        mLastAssistantXbId = AppSharedPreferencesHelper.getAssistantXbkpUser();

        mLastOfficeAssistantName = AppSharedPreferencesHelper.getOfficeAssistantName();
        mLastOfficeAssistantIconUrl = AppSharedPreferencesHelper.getOfficeAssistantAvatar();
        mLastOfficeAssistantXbId = AppSharedPreferencesHelper.getOfficeAssistantXbkpUser();
    }

    @Override
    public boolean updateAssistantInfo(DoctorFirstPageModelV3 model) {

        boolean isChanged = false;

        String name = model.getTaoguAssistantName();
        if (!TextUtils.equals(name, mLastAssistantName)) {
            AppSharedPreferencesHelper.setAssistantName(name);
            mLastAssistantName = name;
            isChanged = true;
        }

        String iconUrl = model.getTaoguAssistantIcon();
        if (!TextUtils.equals(iconUrl, mLastAssistantIconUrl)) {
            AppSharedPreferencesHelper
                    .setAssistantAvatar(iconUrl);
            mLastAssistantIconUrl = iconUrl;
            isChanged = true;
        }

        String xbid = model.getTaoguAssistantXBKP();
        if (!TextUtils.equals(xbid, mLastAssistantXbId)) {
            AppSharedPreferencesHelper.setAssistantXbkpUser(xbid);
            mLastAssistantXbId = xbid;
            isChanged = true;
        }

        // The second assistant's name, icon and id come from the hospital getters and go to the
        // office-assistant preference keys.
        String hosName = model.getHospitalAssistantName();
        if (!TextUtils.equals(hosName, mLastOfficeAssistantName)) {
            AppSharedPreferencesHelper.setOfficeAssistantName(hosName);
            mLastOfficeAssistantName = hosName;
            isChanged = true;
        }

        String hosIconUrl = model.getHospitalAssistantIcon();
        if (!TextUtils.equals(hosIconUrl, mLastOfficeAssistantIconUrl)) {
            AppSharedPreferencesHelper
                    .setOfficeAssistantAvatar(hosIconUrl);
            mLastOfficeAssistantIconUrl = hosIconUrl;
            isChanged = true;
        }

        String hosXbid = model.getHospitalAssistantXBKP();
        if (!TextUtils.equals(hosXbid, mLastOfficeAssistantXbId)) {
            AppSharedPreferencesHelper.setOfficeAssistantXbkpUser(hosXbid);
            mLastOfficeAssistantXbId = hosXbid;
            isChanged = true;
        }

        // True if at least one of the six values was written.
        return isChanged;
    }

    @Override
    public void saveAvatar(String url) {
        // Written straight to preferences with no cache, unlike the assistant values.
        AppSharedPreferencesHelper.setCurrentUserPicture(url);
    }

    @Override
    public void saveCopyright(String copyright) {
        AppSharedPreferencesHelper.setCopyRight(copyright);
    }

    @Override
    public void setDiagnosisServiceVisibleStatus(boolean isVisible) {
        // The flag is stored as given; this class never reads it back.
        AppSharedPreferencesHelper.setDiagnosisServiceVisibleStatus(isVisible);
    }

}
