/*
 * Links PrescriptionActivity to PrescriptionInteractorImpl. It shows progress, starts the request
 * with itself as the listener, and on either outcome hides progress before reporting success or
 * the error to the view.
 */
package com.health.doctor.prescription;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;

public class PrescriptionPresenterImpl implements PrescriptionContact.PrescriptionPresenter, PrescriptionContact.OnAddPrescriptionListener {
    private final PrescriptionContact.PrescriptionView prescriptionView;
    private final PrescriptionContact.PrescriptionInteractor prescriptionInteractor;

    public PrescriptionPresenterImpl(PrescriptionContact.PrescriptionView prescriptionView, Context context) {
        super();
        this.prescriptionView = prescriptionView;
        prescriptionInteractor = new PrescriptionInteractorImpl(context);
    }

    @Override
    public void onAddPrescriptionSuccess(String result) {
        // Progress is hidden before the view is told, on success and failure alike, so the loading
        // view is gone before the screen closes or the toast appears.
        prescriptionView.hideProgress();
        prescriptionView.onAddPrescriptionSuccess();
    }

    @Override
    public void onAddPrescriptionFailure(String error) {
        prescriptionView.hideProgress();
        prescriptionView.setHttpException(error);
    }

    @Override
    public void addPrescription(String patientXbid, String patientName, String diagnosis, JSONArray drugsJsonArray, String remarks, int type) {
        // Shown before the request starts and hidden only by the two callbacks, so a request that
        // never calls back leaves it visible.
        prescriptionView.showProgress();
        prescriptionInteractor.addPrescription(patientXbid, patientName, diagnosis, drugsJsonArray, remarks, type, this);
    }
}
