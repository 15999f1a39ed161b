/*
 * Groups the view, presenter, interactor and callback contracts for searching medicines page by
 * page by keyword. The presenter drives the view and hands results from the interactor back
 * through OnMedicineSearchListener.
 */
package com.health.doctor.prescription.search;

import com.evtario.appbase.bean.DrugInfo;

import java.util.List;

/**
 * 搜索药品的接口定义
 */
public class MedicineSearchContact {

    //MVP中的V层
    public interface MedicineSearchView {

        /**
         * Called on every successful response, before checking whether the results still match the
         * current keyword.
         */
        void revertLock();

        void showProgress();

        void hideProgress();

        void showModelData(List<DrugInfo> drugInfoList);

        void showInvalidJsonError(String response);

        void setHttpException(String msg);

        /**
         * Lets the presenter drop results for a keyword the user has since changed.
         */
        boolean isKeyWordSame(String newKeyWord);

        String getCurrentSearchValue();

        /**
         * Asked for when a response arrives for an outdated, non-empty keyword.
         */
        void reSearchWithNewKeyWord();
    }

    //MVP中的P层
    public interface MedicineSearchPresenter {
        void onMedicineSearch(boolean isShowLoadingView, int pageNo, int pageSize, String keyword);
    }

    //MVP中的I层
    public interface MedicineSearchInteractor {
        void onMedicineSearch(int pageNo, int pageSize, String keyword, OnMedicineSearchListener listener);
    }

    public interface OnMedicineSearchListener {
        void onMedicineSearchSuccess(String msg);

        void onMedicineSearchFailure(String msg);
    }
}
