/*
 * Loads the doctor's counseling prices and drives the price screen through their outcomes.
 * getCounselingPrice checks the network, shows progress and asks the interactor to fetch, passing
 * this presenter as the listener. The interactor then calls back onGetCounselingPriceSuccess or
 * onGetCounselingPriceFailure. Success parses the "data" object into a model and picks the error,
 * empty or card state. handleSavePriceEvent pulls three fees out of the edited list by type code
 * and hands them to the view for saving.
 */
package com.health.doctor.weixin.price;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.bean.CounselingPriceInfo;
import com.health.doctor.bean.CounselingPriceModel;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.util.Logger;

import java.util.List;

public class GetCounselingPricePresenterImpl implements GetCounselingPriceContact.GetCounselingPricePresenter,
        GetCounselingPriceContact.OnGetCounselingPriceFinishedListener {

    private final GetCounselingPriceContact.GetCounselingPriceView mGetCounselingPriceView;
    private final GetCounselingPriceContact.GetCounselingPriceInteractor mGetCounselingPriceInteractor;
    private final String TAG = getClass().getSimpleName();

    public GetCounselingPricePresenterImpl(GetCounselingPriceContact.GetCounselingPriceView getCounselingPriceView, Context context) {
        mGetCounselingPriceView = getCounselingPriceView;
        // The interactor is built here from the context, so each presenter owns its own
        // interactor.
        mGetCounselingPriceInteractor = new GetCounselingPriceInteractorImpl(context);
    }

    @Override
    public void getCounselingPrice() {
        // Returning before showProgress means no hideProgress is owed on this path.
        if (!mGetCounselingPriceView.isNetworkAvailable()) {
            mGetCounselingPriceView.showNoInternetView();
            return;
        }
        mGetCounselingPriceView.hidePageNullOrErrorView();
        mGetCounselingPriceView.showProgress();

        // The result arrives later through one of this object's listener methods, not as a return
        // value.
        mGetCounselingPriceInteractor.getCounselingPrice(this);
    }

    @Override
    public void onGetCounselingPriceSuccess(String json) {
        // Only NullPointerException is caught, for example when the response has no "data" object.
        // That case is logged and shown as a bad response.
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            JSONObject dataObj = jsonObject.getJSONObject("data");
            CounselingPriceModel model = JSonUtils.parseObjectWithoutException(dataObj.toJSONString(), CounselingPriceModel.class);
            // A null model from the parse helper is treated the same as an unreadable response.
            if (model == null) {
                mGetCounselingPriceView.showErrorResponseView();
            } else {
                List<CounselingPriceInfo> list = model.getList();
                // A missing list and an empty list both show the empty view, and the cards are
                // built only when there is at least one entry.
                if (list == null || list.isEmpty()) {
                    mGetCounselingPriceView.showEmptyDataView();
                } else {
                    mGetCounselingPriceView.hidePageNullOrErrorView();
                    mGetCounselingPriceView.buildCounselingPriceCard(list);
                    mGetCounselingPriceView.buildSavePriceCard();
                }
            }
            // The progress indicator is hidden after all three outcomes above; the catch repeats
            // the call because an exception skips this line.
            mGetCounselingPriceView.hideProgress();
        } catch (NullPointerException ex) {
            Logger.e(TAG, "exception:" + ex.getMessage());
            mGetCounselingPriceView.showErrorResponseView();
            mGetCounselingPriceView.hideProgress();
        }

    }

    @Override
    public void onGetCounselingPriceFailure(String errMsg) {
        mGetCounselingPriceView.showErrorResponseView();
        mGetCounselingPriceView.showErrorResponsePrompt(errMsg);
        mGetCounselingPriceView.hideProgress();
    }

    @Override
    public void handleSavePriceEvent(List<CounselingPriceInfo> list) {
        if (list == null || list.isEmpty()) {
            mGetCounselingPriceView.printNullOrEmptyDataLog("CounselingPriceInfo list");
            return;
        }
        // Type codes "1", "2" and "4" select the visiting, telephone and video fees. A code absent
        // from the list yields null for that fee. For example, a list with only types "1" and "4"
        // saves a null telephone fee.
        String visitingFee = getPrice(list, "1");
        String telephoneFee = getPrice(list, "2");
        String videoFee = getPrice(list, "4");
        mGetCounselingPriceView.savePrice(visitingFee, telephoneFee, videoFee);
    }

    /**
     * The probe has only its type set and is located with List.indexOf, which compares using
     * CounselingPriceInfo.equals. The first matching element's price is returned, or null when
     * nothing matches.
     */
    private String getPrice(List<CounselingPriceInfo> list, String type) {
        CounselingPriceInfo pattern = new CounselingPriceInfo();
        pattern.setType(type);
        int index = list.indexOf(pattern);
        if (index != -1) {
            CounselingPriceInfo info = list.get(index);
            return info.getPrice();
        }
        return null;
    }
}
