/*
 * Connects the navigation view with an interactor it builds from the activity. getDefaultData
 * fetches a local list synchronously, stores it and shows it. getSettingItems shows progress and
 * passes this object as the listener, so the interactor answers through onSettingItemsSuccess,
 * which parses "data.list" from the JSON into a card, or through onSettingItemsFailure.
 * handleItemClickEvent settles the item's function id, records an analytics event and routes to
 * the matching view screen.
 */
package com.health.doctor.navigation;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.bean.DoctorInfoModel;
import com.health.doctor.dataembedding.DoctorDataEmbeddingUtils;
import com.health.doctor.dataembedding.IDataEmbeddingTime;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DoctorNavigationPresenterImpl implements DoctorNavigationContact.DoctorNavigationPresenter, DoctorNavigationContact.HttpRequestListener {
    private final String TAG = getClass().getSimpleName();
    private final DoctorNavigationContact.DoctorNavigationView mDoctorNavigationView;
    private final DoctorNavigationContact.DoctorNavigationInteractor mDoctorNavigationInteractor;
    /**
     * Only getDefaultData replaces this list; lists parsed in onSettingItemsSuccess are shown but
     * never stored, so getData returns the default list, or an empty one before getDefaultData
     * runs.
     */
    private List<DoctorNavigationItemData> mNavigationItemDataList;
    private Activity mActivity;
    private IDataEmbeddingTime mHelper;

    public DoctorNavigationPresenterImpl(DoctorNavigationContact.DoctorNavigationView doctorNavigationView,Activity context,IDataEmbeddingTime helper) {
        this.mDoctorNavigationView = doctorNavigationView;
        // The interactor is built here from the activity and cannot be swapped in from outside.
        this.mDoctorNavigationInteractor = new DoctorNavigationInteractorImpl(context);
        this.mNavigationItemDataList = new ArrayList<>();
        this.mActivity = context;
        this.mHelper = helper;
    }

    @Override
    public void getDefaultData(int type) {
        mNavigationItemDataList = mDoctorNavigationInteractor.getDefaultData(type);
        mDoctorNavigationView.buildNavigationCard(mNavigationItemDataList);
    }

    @Override
    public void getSettingItems() {
        mDoctorNavigationView.showProgress();
        // Both callbacks hide the progress shown just above, so each request must end in exactly
        // one of them for the spinner to disappear.
        mDoctorNavigationInteractor.getSettingItems(this);
    }

    @Override
    public List<DoctorNavigationItemData> getData() {
        return mNavigationItemDataList;
    }

    @Override
    public DoctorNavigationItemData getMyOrderData() {
        return mDoctorNavigationInteractor.getMyOrderData();
    }

    @Override
    public DoctorNavigationItemData getMyAnswerData() {
        return mDoctorNavigationInteractor.getMyAnswerData();
    }

    @Override
    public DoctorNavigationItemData getMyPrescriptionData() {
        return mDoctorNavigationInteractor.getMyPrescriptionData();
    }

    @Override
    public DoctorNavigationItemData getMyRegisterData() {
        return mDoctorNavigationInteractor.getMyRegisterData();
    }

    @Override
    public DoctorNavigationItemData getPersonalWeiXinSettingsData() {
        return mDoctorNavigationInteractor.getPersonalWeiXinSettingsData();
    }

    @Override
    public DoctorNavigationItemData getMyInviteCodeData(String DNSCode) {
        return mDoctorNavigationInteractor.getMyInviteCodeData(DNSCode);
    }

    @Override
    public DoctorNavigationItemData getMyActicleData(DoctorInfoModel doctorInfo) {
        return mDoctorNavigationInteractor.getMyActicleData(doctorInfo);
    }

    @Override
    public DoctorNavigationItemData getReceivedCommentsData(DoctorInfoModel doctorInfo) {
        return mDoctorNavigationInteractor.getReceivedCommentsData(doctorInfo);
    }

    @Override
    public void handleItemClickEvent(DoctorNavigationItemData navigationItemData) {
        // A nonzero id derived from func overwrites the item's stored functionId, and this changes
        // the caller's object. For example, func "showMyTalk" sets 10 and opens the article
        // screen, while an unlisted func keeps the existing id.
        if(!TextUtils.isEmpty(navigationItemData.getFunc()) &&  navigationItemData.converfuncToFunctionId() != 0){
            navigationItemData.setFunctionId(navigationItemData.converfuncToFunctionId());
        }
        // The event name uses the final id, e.g. "mine_function_id_5". It is recorded before
        // dispatch, so ids that navigate nowhere (9, or unknown ones) are still logged.
        DoctorDataEmbeddingUtils.MineActivityEmbedding("mine_function_id_" + navigationItemData.getFunctionId(),mActivity,mHelper);
        switch (navigationItemData.getFunctionId()) {
            case 1:
                {
                    mDoctorNavigationView.gotoQRCodeActivity();
                }
                break;
            case 2:
                {
                    mDoctorNavigationView.gotoMyOrderActivity();
                }
                break;
            case 3:
                {
                    mDoctorNavigationView.gotoMyAnswerActivity();
                }
                break;
            case 4:
                {
                    mDoctorNavigationView.gotoPersonalWeiXinSettingsActivity();
                }
                break;
            case 5:
                {
                    mDoctorNavigationView.gotoPriceSettingsActivity();
                }
                break;
            case 6:
                {
                    mDoctorNavigationView.gotoPersonalLabelActivity();
                }
                break;
            case 7:
                {
                    mDoctorNavigationView.gotoMyPrescriptionActivity();
                }
                break;
            case 8:
                {
                    mDoctorNavigationView.gotoConsultingSwitchActivity();
                }
                break;
            // Id 9 is recorded above but leads to no screen.
            case 9:
                break;
            case 10:
                {
                    mDoctorNavigationView.gotoMyArticleActivity();
                }
                break;
            case 11:
                {
                    // The comments entry opens its link in a web screen only when the link is
                    // non-empty; otherwise the click does nothing after logging.
                    if (!TextUtils.isEmpty(navigationItemData.getLink())) {
                        mDoctorNavigationView.gotoWebActivity(navigationItemData.getLink());
                    }
                }
                break;
            case 12:
                mDoctorNavigationView.gotoMyRegisterActivity();
                break;
            // Catches 0 and every id outside 1–12, e.g. an item with neither a mapped func nor a
            // preset id.
            default:
                {
                    Logger.e(TAG, "functionId may be error!functionId=" + navigationItemData.getFunctionId());
                }
        }
    }

    @Override
    public void onSettingItemsSuccess(String result) {

        // Progress is hidden first, so the spinner goes away even when parsing fails below. Only
        // NullPointerException is caught, for instance when the response has no "data" object and
        // dataJson is null.
        try {
            mDoctorNavigationView.hideProgress();
            JSONObject resultJson = JSONObject.parseObject(result);
            JSONObject dataJson = resultJson.getJSONObject("data");
            DoctorNavigationModel model = JSonUtils.parseObjectWithoutException(dataJson.toJSONString(),DoctorNavigationModel.class);
            // A null model is only logged together with the raw response, and no card is built.
            if (null == model) {
                Logger.d(TAG, "model is null result = " + result);
            } else {
                mDoctorNavigationView.buildNavigationCard(model.getList());
            }
        } catch (NullPointerException e) {
            Logger.e(TAG, "exception:" + e.getMessage());
        }
    }

    @Override
    public void onSettingItemsFailure(String result) {
        // Hides progress before passing the raw failure text on, the same order as the success
        // path.
        mDoctorNavigationView.hideProgress();
        mDoctorNavigationView.buildSettingItemCardFailure(result);
    }
}
