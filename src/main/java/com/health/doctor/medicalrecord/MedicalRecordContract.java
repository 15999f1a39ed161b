/*
 * Defines the medical-record list flow: the presenter takes paging and person arguments, the
 * interactor fetches a page and reports through the contract's own listener, and the view shows
 * progress and receives a parsed model or a failure message.
 */
package com.health.doctor.medicalrecord;

import com.healthrecord.m.HealthRecordModel;

public class MedicalRecordContract {
    public interface MedicalRecordView {
        void showProgress();

        void hideProgress();

        void getMedicalRecordSuccess(HealthRecordModel healthRecordModel);

        void getMedicalRecordFailure(String msg);
    }

    public interface MedicalRecordPresenter {
        /**
         * showProgress lets a caller load a page without showing the progress indicator.
         */
        void getMedicalRecordList(boolean showProgress, int pageID, int pageSize, String personId);
    }

    public interface MedicalRecordInteractor {
        void getMedicalRecord(int pageID, int pageSize, String personId, HttpRequestListener listener);
    }

    /**
     * Not com.seldafen.http.HttpRequestListener; MedicalRecordInteractorImpl adapts that class to this
     * one, so check imports where both are visible.
     */
    public interface HttpRequestListener {
        void onMedicalRecordSuccess(String result);
        void onMedicalRecordFailure(String msg);
    }
}
