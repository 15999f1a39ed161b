/*
 * Starts medicine searches and decides what the view shows when each response returns. It
 * remembers the last requested keyword, and a response only reaches the list if the view's keyword
 * still equals it. Otherwise it either searches again with the new keyword or, if the search box
 * is empty, just stops the progress indicator.
 */
package com.health.doctor.prescription.search;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.bean.DrugsListModel;
import com.peachvalley.utils.JSonUtils;

/**
 * 搜索药品规则P层实现类
 */

public class MedicineSearchPresenterImpl implements MedicineSearchContact.MedicineSearchPresenter, MedicineSearchContact.OnMedicineSearchListener {

    private final MedicineSearchContact.MedicineSearchView searchView;
    private final MedicineSearchContact.MedicineSearchInteractor searchInteractor;
    private String mOldKeyWord;

    public MedicineSearchPresenterImpl(MedicineSearchContact.MedicineSearchView medicineSearch, Context context) {
        this.searchView = medicineSearch;
        this.searchInteractor = new MedicineSearchInteractorImpl(context);
    }

    @Override
    public void onMedicineSearch(boolean isShowLoadingView, int pageNo, int pageSize, String keyword) {
        // Stored before the request so the response can be matched against the keyword in the
        // view.
        mOldKeyWord = keyword;
        if (isShowLoadingView) {
            this.searchView.showProgress();
        }
        this.searchInteractor.onMedicineSearch(pageNo, pageSize, keyword, this);
    }

    @Override
    public void onMedicineSearchSuccess(String msg) {
        searchView.revertLock();
        // For example, searching for "asp" while the user has typed "aspirin" fails this check.
        // Since the box is not empty, the view searches again rather than showing the "asp"
        // results.
        if (searchView.isKeyWordSame(mOldKeyWord)) {
            searchView.hideProgress();
            // Reads the "data" object of the response. If it cannot be parsed into a model, or the
            // model has no medicine list, the raw text goes to showInvalidJsonError.
            JSONObject jsonObject = JSONObject.parseObject(msg).getJSONObject("data");
            DrugsListModel drugsListModel = JSonUtils.parseObjectWithoutException(jsonObject, DrugsListModel.class);
            if (drugsListModel != null && drugsListModel.getMedicine() != null) {
                searchView.showModelData(drugsListModel.getMedicine());
            } else {
                searchView.showInvalidJsonError(msg);
            }
        } else {
            if (TextUtils.isEmpty(searchView.getCurrentSearchValue())) {
                searchView.hideProgress();
            } else {
                searchView.reSearchWithNewKeyWord();
            }
        }
    }

    @Override
    public void onMedicineSearchFailure(String msg) {
        // Failures skip the keyword check and hide the progress indicator whether or not it was
        // shown.
        searchView.hideProgress();
        searchView.setHttpException(msg);
    }
}
