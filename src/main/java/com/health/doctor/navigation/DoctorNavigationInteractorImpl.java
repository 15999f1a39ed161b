/*
 * Builds the navigation menu items and forwards the setting-items request. Each builder creates a
 * DoctorNavigationItemData with a localized title and a function id from
 * DoctorNavigationConstantDef. Some builders also set a right text, a func name or a link.
 * getSettingItems sends the current user token through the HTTP utility created once in the
 * constructor. It wraps the caller's callback so the library's success and failure reach it.
 */
package com.health.doctor.navigation;

import android.content.Context;
import android.text.TextUtils;

import com.health.doctor.bean.DoctorInfoModel;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.b.R;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DoctorNavigationInteractorImpl implements DoctorNavigationContact.DoctorNavigationInteractor {
    private final Context mContext;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Created once with the context and reused by every getSettingItems call.
     */
    private final EvtarioHttpRequestUtil mRequset;
    public DoctorNavigationInteractorImpl(Context context) {
        mContext = context;
        mRequset = new EvtarioHttpRequestUtil(mContext);
    }

    @Override
    public List<DoctorNavigationItemData> getDefaultData(int pageIndex) {
        // Starts as an empty list, so unknown pages still return a non-null result.
        List<DoctorNavigationItemData> doctorNavigationItemDataList = new ArrayList<>();
        // Only page 1, PAGE_MINE_ACTIVITY, has items. Page 2 or any other value is logged and
        // gives an empty list.
        if (DoctorNavigationConstantDef.PAGE_MINE_ACTIVITY == pageIndex) {
            doctorNavigationItemDataList = getMineActivityDefaultData();
        }else{
            Logger.d(TAG,"pageIndex may be error!,pageIndex=" + pageIndex);
        }
        return doctorNavigationItemDataList;
    }

    @Override
    public void getSettingItems(DoctorNavigationContact.HttpRequestListener listener) {
        // The token is read at each call, not cached.
        mRequset.getSettingItems(AppSharedPreferencesHelper.getCurrentUserToken(),new SettingItemsHttpRequestListener(listener));
    }

    private List<DoctorNavigationItemData> getMineActivityDefaultData() {
        // Capacity 1 fits the single QR code item.
        List<DoctorNavigationItemData> doctorNavigationItemDataList = new ArrayList<>(1);
        DoctorNavigationItemData qrCodeData = new DoctorNavigationItemData();
        qrCodeData.setTitle(mContext.getString(R.string.label_my_qr_code));
        // Stores the drawable's resource id as its decimal string, because the setter takes a
        // string.
        qrCodeData.setRightImageUrl(String.valueOf(R.drawable.icon_qr_code));
        qrCodeData.setFunctionId(DoctorNavigationConstantDef.NAVIGATION_ITEM_TYPE_MY_QR_CODE);
        doctorNavigationItemDataList.add(qrCodeData);
        return doctorNavigationItemDataList;
    }

    @Override
    public DoctorNavigationItemData getMyOrderData() {
        // Sets only the title and the function id, with no func, link or right text, like the next
        // three builders.
        DoctorNavigationItemData myOrderData = new DoctorNavigationItemData();
        myOrderData.setTitle(mContext.getString(R.string.my_order));
        myOrderData.setFunctionId(DoctorNavigationConstantDef.NAVIGATION_ITEM_TYPE_MY_ORDER);
        return myOrderData;
    }

    @Override
    public DoctorNavigationItemData getMyAnswerData() {
        DoctorNavigationItemData myAnswerData = new DoctorNavigationItemData();
        myAnswerData.setTitle(mContext.getString(R.string.my_answer));
        myAnswerData.setFunctionId(DoctorNavigationConstantDef.NAVIGATION_ITEM_TYPE_MY_ANSWER_LIST);
        return myAnswerData;
    }

    @Override
    public DoctorNavigationItemData getMyPrescriptionData() {
        DoctorNavigationItemData myAnswerData = new DoctorNavigationItemData();
        myAnswerData.setTitle(mContext.getString(R.string.my_prescription));
        myAnswerData.setFunctionId(DoctorNavigationConstantDef.NAVIGATION_ITEM_TYPE_MY_PRESCRIPTION);
        return myAnswerData;
    }

    @Override
    public DoctorNavigationItemData getMyRegisterData() {
        DoctorNavigationItemData myRegister = new DoctorNavigationItemData();
        myRegister.setTitle(mContext.getString(R.string.my_register));
        myRegister.setFunctionId(DoctorNavigationConstantDef.NAVIGATION_ITEM_TYPE_MY_REGISTER);
        return myRegister;
    }

    @Override
    public DoctorNavigationItemData getPersonalWeiXinSettingsData() {
        DoctorNavigationItemData personalWeiXinSettingsData = new DoctorNavigationItemData();
        personalWeiXinSettingsData.setTitle(mContext.getString(R.string.personal_service_settings));
        personalWeiXinSettingsData.setFunctionId(DoctorNavigationConstantDef.NAVIGATION_ITEM_TYPE_PERSONAL_WEI_XIN_SETTINGS);
        return personalWeiXinSettingsData;
    }

    @Override
    public DoctorNavigationItemData getMyInviteCodeData(String inviteCode) {
        DoctorNavigationItemData data = new DoctorNavigationItemData();
        data.setTitle(mContext.getString(R.string.label_my_invite_code));
        data.setFunctionId(DoctorNavigationConstantDef.NAVGATION_ITEM_TYPE_MY_INVITE_CODE);
        // The invite code is shown as right text with no arrow.
        data.setShowArrow(false);
        // A null or empty code becomes the placeholder string, so the row never shows blank.
        if (TextUtils.isEmpty(inviteCode)) {
            inviteCode = mContext.getString(R.string.my_invite_code_empty);
        }
        data.setRightText(inviteCode);
        return data;
    }

    @Override
    public DoctorNavigationItemData getMyActicleData(DoctorInfoModel doctorInfoModel) {
        DoctorNavigationItemData data = new DoctorNavigationItemData();
        data.setTitle(mContext.getString(R.string.mine_item_my_article));
        // Carries both a func name and a function id, plus the link taken from the model.
        data.setFunc(DoctorNavigationConstantDef.NAVIGATION_ITEM_TYPE_FUNC_SHOW_MY_TALK);
        data.setFunctionId(DoctorNavigationConstantDef.NAVIGATION_ITEM_TYPE_MY_TALK);
        data.setLink(doctorInfoModel.getMyTalkLink());
        return data;
    }

    @Override
    public DoctorNavigationItemData getReceivedCommentsData(DoctorInfoModel doctorInfoModel) {
        DoctorNavigationItemData data = new DoctorNavigationItemData();
        data.setTitle(mContext.getString(R.string.mine_item_received_comments));
        data.setFunc(DoctorNavigationConstantDef.NAVIGATION_ITEM_TYPE_FUNC_SHOW_COMMENT);
        data.setFunctionId(DoctorNavigationConstantDef.NAVIGATION_ITEM_TYPE_SHOW_COMMENT);
        data.setLink(doctorInfoModel.getCommentLink());
        return data;
    }

    /**
     * Static, so it holds only the wrapped callback and no reference to the interactor. It adapts
     * the library's listener to the contract's listener.
     */
    private static final class SettingItemsHttpRequestListener extends HttpRequestListener {
        private final DoctorNavigationContact.HttpRequestListener listener;
        SettingItemsHttpRequestListener(DoctorNavigationContact.HttpRequestListener listener) {
            this.listener = listener;
        }
        @Override
        public void onSuccess(String result) {
            // The raw response string is passed through unparsed.
            listener.onSettingItemsSuccess(result);
        }

        @Override
        public boolean onFailure(int type, String error) {
            // Only the message is passed on, and the failure type is dropped.
            listener.onSettingItemsFailure(error);
            return true;
        }
    }
}
