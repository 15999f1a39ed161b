/*
 * Groups the four contracts of the add-prescription flow: the presenter takes the form data, the
 * interactor sends it and reports back through OnAddPrescriptionListener, and the view gets
 * progress, error and success calls.
 */
package com.health.doctor.prescription;

import com.alibaba.fastjson.JSONArray;

public class PrescriptionContact {

    /**
     * desc开处方page
     */

    public interface PrescriptionView {
        void showProgress();

        void hideProgress();

        void setHttpException(String error);

        void onAddPrescriptionSuccess();
    }

    /**
     * desc开处方presenter
     */

    public interface PrescriptionPresenter {
        /**
         * type is passed through unchanged; PrescriptionActivity sends 2 or -1 depending on its
         * preference flag.
         */
        void addPrescription(String patientXbid, String patientName, String diagnosis, JSONArray drugsJsonArray, String remarks, int type);
    }

    /**
     * desc开处方interactor
     */

    public interface PrescriptionInteractor {
        void addPrescription(String patientXbid, String patientName, String diagnosis, JSONArray drugs, String remarks, int type, OnAddPrescriptionListener listener);
    }

    /**
     * desc 开处方client服务器接口回调
     */

    public interface OnAddPrescriptionListener {
        void onAddPrescriptionSuccess(String result);

        void onAddPrescriptionFailure(String error);
    }
}
