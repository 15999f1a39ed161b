/*
 * Groups the contract for the navigation screen. It holds the view's jump and display callbacks,
 * the presenter's data and click-handling methods, and the interactor that builds items and
 * requests setting items. It also holds the callback that this request reports to. The presenter
 * and the interactor declare item builders of the same names, one for each menu entry.
 */
package com.health.doctor.navigation;

import com.health.doctor.bean.DoctorInfoModel;

import java.util.List;

public class DoctorNavigationContact {
    /**
     * Each goto method opens one destination. In DoctorNavigationActivity, some of these bodies
     * are left empty.
     */
    public interface DoctorNavigationView {
        void gotoQRCodeActivity();

        void gotoMyOrderActivity();

        void gotoMyAnswerActivity();

        void gotoPersonalWeiXinSettingsActivity();

        void gotoPriceSettingsActivity();

        void gotoPersonalLabelActivity();

        void gotoMyPrescriptionActivity();

        void gotoConsultingSwitchActivity();
        void gotoMyRegisterActivity();
        void gotoWebActivity(final String url);
        void gotoMyArticleActivity();       //我的说说
        void showProgress();

        void hideProgress();

        /**
         * Receives the built item list. buildSettingItemCardFailure receives the error message
         * instead.
         */
        void buildNavigationCard(List<DoctorNavigationItemData> settingItemList);

        void buildSettingItemCardFailure(String error);
    }

    public interface DoctorNavigationPresenter {
        void handleItemClickEvent(DoctorNavigationItemData item);

        List<DoctorNavigationItemData> getData();

        void getSettingItems();

        /**
         * pageIndex takes a page constant from DoctorNavigationConstantDef.
         */
        void getDefaultData(int pageIndex);

        /**
         * 获取我的邀请码
         * @param inviteCode
         */
        DoctorNavigationItemData getMyInviteCodeData(String inviteCode);

        DoctorNavigationItemData getMyOrderData();

        DoctorNavigationItemData getMyPrescriptionData();

        DoctorNavigationItemData getMyAnswerData();

        DoctorNavigationItemData getPersonalWeiXinSettingsData();

        DoctorNavigationItemData getMyRegisterData();

        DoctorNavigationItemData getMyActicleData(DoctorInfoModel doctorInfoModel);         //我的说说

        DoctorNavigationItemData getReceivedCommentsData(DoctorInfoModel doctorInfoModel);//收到的评论

    }

    public interface DoctorNavigationInteractor {
        List<DoctorNavigationItemData> getDefaultData(int pageIndex);

        /**
         * Takes the nested listener declared below, not the HTTP library's listener of the same
         * simple name.
         */
        void getSettingItems(HttpRequestListener listener);

        /**
         * 获取我的邀请码
         * @param inviteCode 邀请码
         * @return
         */
        DoctorNavigationItemData getMyInviteCodeData(String inviteCode);

        DoctorNavigationItemData getMyOrderData();

        DoctorNavigationItemData getMyPrescriptionData();

        DoctorNavigationItemData getMyAnswerData();

        DoctorNavigationItemData getPersonalWeiXinSettingsData();

        DoctorNavigationItemData getMyRegisterData();

        /**
         * The implementation reads a link from the model, both here and in
         * getReceivedCommentsData, so a null model throws.
         */
        DoctorNavigationItemData getMyActicleData(DoctorInfoModel doctorInfoModel);

        DoctorNavigationItemData getReceivedCommentsData(DoctorInfoModel doctorInfoModel);

    }

    /**
     * Contract callback for the setting items request, separate from
     * com.seldafen.http.HttpRequestListener.
     */
    public interface HttpRequestListener {
        void onSettingItemsSuccess(String result);
        void onSettingItemsFailure(String error);
    }
}
