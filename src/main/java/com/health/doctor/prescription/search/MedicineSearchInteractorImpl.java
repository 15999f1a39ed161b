/*
 * Sends the medicine search request with the current user's token and passes the raw response text
 * or the error message to the given listener.
 */
package com.health.doctor.prescription.search;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

/**
 * 搜索药品规则M层实现类
 */

public class MedicineSearchInteractorImpl implements MedicineSearchContact.MedicineSearchInteractor {

    private final EvtarioHttpRequestUtil mRequest;

    public MedicineSearchInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void onMedicineSearch(int pageNo, int pageSize, String keyword, MedicineSearchContact.OnMedicineSearchListener listener) {
        mRequest.medicineSearch(pageNo, pageSize, keyword, AppSharedPreferencesHelper.getCurrentUserToken(),
                new MedicineSearchHttpRequestListener(listener));
    }

    /**
     * Static, so it holds only the callback it is given and no reference to the interactor.
     */
    private static final class MedicineSearchHttpRequestListener extends HttpRequestListener {
        private final MedicineSearchContact.OnMedicineSearchListener listener;

        MedicineSearchHttpRequestListener(MedicineSearchContact.OnMedicineSearchListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String msg) {
            listener.onMedicineSearchSuccess(msg);
        }

        @Override
        public boolean onFailure(int type, String msg) {
            listener.onMedicineSearchFailure(msg);
            // Every failure type is forwarded the same way, and true is returned in every case.
            return true;
        }
    }
}
