/*
 * Coordinates loading and saving personal labels between the view and the fetch interactor.
 * getPersonalLabel starts a request only when the network is up, passing itself as the listener.
 * The success callback parses the body and picks the error page, the empty page or the cards, and
 * the failure callback shows the error page and a toast. Both callbacks hide the progress that
 * getPersonalLabel showed, including the caught-exception path. handleSaveLabelEvent reads the
 * edited list and hands two labels to the view to save.
 */
package com.health.doctor.weixin.label;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.bean.PersonalLabelInfo;
import com.health.doctor.bean.PersonalLabelModel;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.util.Logger;

import java.util.List;

public class GetPersonalLabelPresenterImpl implements GetPersonalLabelContact.GetPersonalLabelPresenter,
        GetPersonalLabelContact.OnGetPersonalLabelFinishedListener {

    private final String TAG = getClass().getSimpleName();

    private final GetPersonalLabelContact.GetPersonalLabelView mGetPersonalLabelView;

    private final GetPersonalLabelContact.GetPersonalLabelInteractor mGetPersonalLabelInteractor;

    public GetPersonalLabelPresenterImpl(GetPersonalLabelContact.GetPersonalLabelView getPersonalLabelView, Context
            context) {
        mGetPersonalLabelView = getPersonalLabelView;
        mGetPersonalLabelInteractor = new GetPersonalLabelInteractorImpl(context);
    }

    @Override
    public void getPersonalLabel() {
        if (mGetPersonalLabelView.isNetworkAvailable()) {
            // Clears any earlier no-internet, error or empty page before a new load, for example
            // on a retry after a failure.
            mGetPersonalLabelView.hidePageNullOrErrorView();
            mGetPersonalLabelView.showProgress();
            mGetPersonalLabelInteractor.getPersonalLabel(this);
        } else {
            // No request is sent and no progress is shown, so there is nothing to hide later.
            mGetPersonalLabelView.showNoInternetView();
        }
    }

    @Override
    public void onGetPersonalLabelSuccess(String message) {
        try {
            // Expects a body whose "data" object parses to PersonalLabelModel; a missing "data"
            // ends in the NullPointerException caught below, which shows the error page.
            JSONObject rootJsonObj = JSONObject.parseObject(message);
            JSONObject priceJsonObj = rootJsonObj.getJSONObject("data");
            PersonalLabelModel personalLabelModel = JSonUtils.parseObjectWithoutException(priceJsonObj
                            .toJSONString(),
                    PersonalLabelModel.class);
            // A null model is treated as a bad response, not as an empty one.
            if (personalLabelModel == null) {
                mGetPersonalLabelView.showErrorResponseView();
            } else {
                List<PersonalLabelInfo> personalLabelInfoList = personalLabelModel.getList();
                if (personalLabelInfoList != null && !personalLabelInfoList.isEmpty()) {
                    mGetPersonalLabelView.hidePageNullOrErrorView();
                    // The label card is added before the save card because the activity's save
                    // handler reads card 0 as the label card.
                    mGetPersonalLabelView.buildPersonalLabelCard(personalLabelInfoList);
                    mGetPersonalLabelView.buildSaveLabelCard();
                } else {
                    mGetPersonalLabelView.showEmptyDataView();
                }
            }
            mGetPersonalLabelView.hideProgress();
        } catch (NullPointerException ex) {
            Logger.e(TAG, "exception:" + ex.getMessage());
            mGetPersonalLabelView.showErrorResponseView();
            mGetPersonalLabelView.hideProgress();
        }
    }

    @Override
    public void onGetPersonalLabelFailure(String errorMsg) {
        mGetPersonalLabelView.showErrorResponseView();
        mGetPersonalLabelView.showErrorResponsePrompt(errorMsg);
        mGetPersonalLabelView.hideProgress();
    }

    @Override
    public void handleSaveLabelEvent(List<PersonalLabelInfo> list) {
        // A null or empty list, as returned when no label card exists, is only logged.
        if (list != null && !list.isEmpty()) {
            String label1 = getLabel(list, "1");
            String label2 = getLabel(list, "2");
            mGetPersonalLabelView.saveLabel(label1, label2);
        } else {
            //list为空，没必要弹出toast提示
            mGetPersonalLabelView.printNullOrEmptyDataLog("PersonalLabelInfo list");
        }
    }

    /**
     * Finds the entry with the given id by calling List.indexOf on a probe that holds only that
     * id, so the match depends on PersonalLabelInfo.equals. For a list with ids "2","1" and an
     * equals on id, type "1" gives index 1 and returns that entry's label.
     */
    private String getLabel(List<PersonalLabelInfo> list, String type) {
        PersonalLabelInfo priceInfo = new PersonalLabelInfo();
        priceInfo.setId(type);
        int index = list.indexOf(priceInfo);
        return list.get(index).getLabel();
    }

}
